/*
 * Reacts to the lifecycle of an app open ad shown through AppOpenAdManager. When the ad appears,
 * the banner views held statically by MainActivity and ActivityCategoryDetails are hidden, and on
 * dismissal they are made visible again. On dismissal, or on a failure to show, the manager's ad
 * reference and isShowing flag are cleared and a new load is requested for the same activity and
 * ad unit. The next showAdIfAvailable then finds either a load in progress or a fresh ad.
 */
package app.ads;

import android.app.Activity;
import android.view.View;

import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import listeners.AdDismissListener;
import logging.AppLogger;

public final class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager; 
    public final Activity activity;
    public final String adUnitId;
    public final AdDismissListener loadCallback;
    
    public AppOpenAdCallback(AppOpenAdManager manager, AdDismissListener loadCallback, Activity activity, String adUnitId) {
        this.manager = manager;
        this.loadCallback = loadCallback;
        this.activity = activity;
        this.adUnitId = adUnitId;
    }
    
    // Called when fullscreen content is dismissed.
    @Override
    public void onAdDismissedFullScreenContent() {
        // Clearing appOpenAd must come before loadAd: loadAd returns early while it holds an ad
        // under four hours old, so without this the reload would be skipped and the spent ad kept.
        manager.appOpenAd = null;
        // Resetting isShowing lets showAdIfAvailable pass its guard again once the new ad has
        // loaded.
        manager.isShowing = false;
        AppLogger.tag("AppOpenAdManager").info("onAdDismissedFullScreenContent.");
        manager.loadAd(activity, adUnitId);
        // Each banner is null-checked because an activity whose views were never created leaves
        // its static field null.
        if(MainActivity.topAdView != null) {
            MainActivity.topAdView.setVisibility(View.VISIBLE);
        }
        if(MainActivity.bottomAdView != null) {
            MainActivity.bottomAdView.setVisibility(View.VISIBLE);
        }
        if(ActivityCategoryDetails.topAdView != null) {
            ActivityCategoryDetails.topAdView.setVisibility(View.VISIBLE);
        }
        if(ActivityCategoryDetails.bottomAdView != null){
            ActivityCategoryDetails.bottomAdView.setVisibility(View.VISIBLE);
        }
    }

    // Called when fullscreen content failed to show.
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Same reset and reload as on dismissal; banner visibility is left unchanged here.
        manager.appOpenAd = null;
        manager.isShowing = false;
        AppLogger.tag("AppOpenAdManager").info("onAdFailedToShowFullScreenContent: %s", adError.getMessage());
        manager.loadAd(activity, adUnitId);
    }

    // Called when fullscreen content is shown.
    @Override
    public void onAdShowedFullScreenContent() {
        // Hides every banner so none is drawn with the full-screen ad;
        // onAdDismissedFullScreenContent restores them.
        if(MainActivity.topAdView != null) {
            MainActivity.topAdView.setVisibility(View.GONE);
        }
        if(MainActivity.bottomAdView != null) {
            MainActivity.bottomAdView.setVisibility(View.GONE);
        }
        if(ActivityCategoryDetails.topAdView != null) {
            ActivityCategoryDetails.topAdView.setVisibility(View.GONE);
        }
        if(ActivityCategoryDetails.bottomAdView != null){
            ActivityCategoryDetails.bottomAdView.setVisibility(View.GONE);
        }
        AppLogger.tag("AppOpenAdManager").info("onAdShowedFullScreenContent.");
    }
}
