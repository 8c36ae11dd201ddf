package app.ads;

import android.app.Activity;

import com.telvanex.radio.south.sudan.utilities.AppUtils;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

import logging.AppLogger;

/** Keeps a reference to the loaded app open ad and tracks its state. */
public final class AppOpenAdManager {
    /**
     * AppOpenAdCallback and the load listener reset these fields.
     */
    public AppOpenAd appOpenAd = null;
    public boolean isLoading = false;
    public boolean isShowing = false;
    public long loadTime = 0;
    
    public void loadAd(Activity activity, String adUnitId) {
        try {
            // Skip while loading or while the loaded ad is less than four hours old
            if (isLoading || (appOpenAd != null && new Date().getTime() - loadTime < 14400000L)) {
                return;
            }
            // Set before the request so that repeated calls return early until it is cleared
            // again.
            isLoading = true;
            AppOpenAd.load(activity, adUnitId, AppUtils.buildAdRequest(), new AppOpenAdLoadListener(this));
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    /** Shows the ad when a fresh one is loaded; otherwise loadAd starts loading one. */
    public void showAdIfAvailable(Activity activity, String adUnitId) {
        loadAd(activity, adUnitId);
        if (isShowing || isLoading || appOpenAd == null) {
            return;
        }
        // Nothing waits for the ad's end, so no AdDismissListener is given.
        appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this, null, activity, adUnitId));
        isShowing = true;
        appOpenAd.show(activity);
    }
}
