// Stand-in for the Google Mobile Ads SDK, which the package registry doesn't serve: only the members the app calls.
// A load succeeds on the main looper unless the ad unit id is empty; show reports shown, then dismissed.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * No ad is drawn and the activity is ignored: show fires shown at once and dismissal on the next
 * main-looper turn, whereas the real SDK dismisses only when the user closes the ad.
 */
public final class AppOpenAd {
    private FullScreenContentCallback callback;

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {
    }

    public static void load(Context context, String adUnitId, AdRequest request, AppOpenAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                loadCallback.onAdFailedToLoad(new LoadAdError("Invalid ad unit id"));
            } else {
                loadCallback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            new Handler(Looper.getMainLooper()).post(callback::onAdDismissedFullScreenContent);
        }
    }
}
