/*
 * Writes the result of an app open ad load back into AppOpenAdManager's fields; both outcomes
 * clear isLoading so the manager can start another load.
 */
package app.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import logging.AppLogger;

/** Hands a loaded app open ad and its load time to the manager; loaded or not, the manager stops loading. */
public final class AppOpenAdLoadListener extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AppOpenAdLoadListener(AppOpenAdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoaded(AppOpenAd ad) {
        manager.appOpenAd = ad;
        manager.isLoading = false;
        // Records when the ad arrived, in epoch milliseconds, beside the ad itself.
        manager.loadTime = new Date().getTime();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        manager.isLoading = false;
        // A failure is only logged; appOpenAd keeps whatever it held before.
        AppLogger.tag("AppOpenAdManager").info("onAdFailedToLoad: %s", loadAdError.getMessage());
    }
}
