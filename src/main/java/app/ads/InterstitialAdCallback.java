/*
 * Ends an interstitial's full-screen run, whether it was closed or never shown, by resetting the
 * manager, running the caller's action and starting the next load.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Once the interstitial ad is gone (or failed to show): runs the caller's action and loads the next ad. */
public final class InterstitialAdCallback extends FullScreenContentCallback {
    public final InterstitialAdManager manager;
    public final NoArgCallback callback;

    public InterstitialAdCallback(InterstitialAdManager manager, NoArgCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // The ad and the showing flag are reset before the action runs, so anything the action
        // checks already sees no ad on screen.
        InterstitialAdManager.interstitialAd = null;
        manager.isShowing = false;
        callback.onTrigger();
        manager.loadAd(manager.activity);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        onAdDismissedFullScreenContent();
    }
}
