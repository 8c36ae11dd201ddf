// Stand-in for Google's User Messaging Platform (UMP) SDK, which the package registry doesn't serve: only the members
// the app calls. Whether ads may be requested is set by the host (a test) through consentGiven; by default they may, as where
// no consent is required.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * canRequestAds returns the static consentGiven flag shared with UserMessagingPlatform; the update
 * ignores its parameters and never calls onFailure.
 */
public final class ConsentInformation {
    public static boolean consentGiven = true;

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    public boolean canRequestAds() {
        return consentGiven;
    }

    /** The update always succeeds, on the main looper. */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(onSuccess::onConsentInfoUpdateSuccess);
    }
}
