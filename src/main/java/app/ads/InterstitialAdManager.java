package app.ads;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.activities.MyApplication;
import com.telvanex.radio.south.sudan.utilities.AppUtils;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import logging.AppLogger;

/**
 * Class that will handle which interstitial ads should be shown.
 */
public final class InterstitialAdManager {
    /**
     * Tag for log lines; replaced by the activity's class name on each loadAd.
     */
    public String activityName;
    /**
     * Static, so every caller shares one pending ad.
     */
    public static InterstitialAd interstitialAd;
    public Activity activity;
    public static InterstitialAdManager instance;
    public boolean isLoaded;
    public boolean isShowing;
    
    /**
     * Lazily creates the single instance without locking, so call it from one thread only.
     */
    public static InterstitialAdManager getInstance(){
        if(instance == null){
            instance = new InterstitialAdManager();
            instance.isLoaded = false;
            instance.isShowing = false;
            instance.activityName = "AppInterstitialAd";
        }
        return instance;
    }

    /**
     * Loads a new interstitial ad for the given activity.
     */
    public InterstitialAd loadAd(Activity activity) {
        this.activity = activity;
        activityName = activity.getClass().getName();
        InterstitialAd.load(this.activity, this.activity.getString(R.string.ad_interstitial), AppUtils.buildAdRequest(), new InterstitialLoadCallback(this));
        // Loading is asynchronous: this returns the ad held now, and the new one arrives through
        // InterstitialLoadCallback.
        return interstitialAd;
    }
    
    /**
     * Display the ad. If not available, load a new ad.
     */
    public void showAd(NoArgCallback callback) {
        if (interstitialAd != null) {
            interstitialAd.setFullScreenContentCallback(new InterstitialAdCallback(this, callback));
            // isLoaded changes whether or not the show call below runs.
            isShowing = true;
            // Only show while the app is at least started and no other ad shows; else the
            // caller's action runs at once.
            if(ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                    && !MyApplication.instance.isAdShowing) {
                interstitialAd.show(activity);
            } else {
                isShowing = false;
                callback.onTrigger();
            }
            isLoaded = false;
        } else {
            // With no ad ready, the caller's action runs at once. The load reuses the activity
            // from the last loadAd call.
            interstitialAd = loadAd(activity);
            callback.onTrigger();
            AppLogger.tag(activityName).info("The interstitial ad wasn't ready yet.");
        }
    }
}
