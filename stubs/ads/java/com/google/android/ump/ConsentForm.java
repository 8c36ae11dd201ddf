// Stand-in for Google's User Messaging Platform (UMP) SDK, which the package registry doesn't serve: only the members
// the app calls.
package com.google.android.ump;

/**
 * Declares only the dismiss listener; the real interface's show method is absent.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
