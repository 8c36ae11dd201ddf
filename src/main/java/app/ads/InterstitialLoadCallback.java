/*
 * Stores the outcome of an interstitial load: the ad goes into InterstitialAdManager's static
 * field, shared by every manager instance, and isLoaded on this manager tells whether one is held.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/** Keeps the loaded interstitial ad for InterstitialAdManager; a failed load leaves none. */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdManager manager;

    public InterstitialLoadCallback(InterstitialAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        InterstitialAdManager.interstitialAd = ad;
        manager.isLoaded = true;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        // A failure also drops any earlier ad, so the flag and the field never disagree.
        InterstitialAdManager.interstitialAd = null;
        manager.isLoaded = false;
    }
}
