// Stand-in for Google's User Messaging Platform (UMP) SDK, which the package registry doesn't serve: only the members
// the app calls. No form is shown: without consent the form ends with a FormError, with consent with none.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The context is ignored: every caller gets one shared ConsentInformation, whose static flag also
 * decides the form result.
 */
public final class UserMessagingPlatform {
    private static final ConsentInformation consentInformation = new ConsentInformation();

    public static ConsentInformation getConsentInformation(Context context) {
        return consentInformation;
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(
                ConsentInformation.consentGiven ? null : new FormError(1, "Consent not given")));
    }
}
