/*
 * Links the main activity's ad consent flow. A trigger asks the activity to request consent. When
 * the consent form is dismissed, any form error is logged as a code and message pair, and ads are
 * initialized if the consent information allows ad requests.
 */
package app.listeners;

import com.telvanex.radio.south.sudan.activities.MainActivity;
import androidx.core.util.Pair;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.ads.NoArgCallback;
import logging.AppLogger;

public final class MainActivityCallback implements NoArgCallback, ConsentForm.OnConsentFormDismissedListener {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onResult(Pair pair) {
        MainActivity mainActivity = this.activity;
        if (pair != null) {
            AppLogger.tag("MainActivity").log(pair.first, (String) pair.second);
        }
        // Ads start whether or not the form reported an error, as long as canRequestAds is true;
        // otherwise nothing more happens.
        if (mainActivity.consentManager.consentInformation.canRequestAds()) {
            mainActivity.initializeAds();
        }
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        onResult(formError == null ? null : new Pair(formError.getErrorCode(), formError.getMessage()));
    }

    @Override
    public final void onTrigger() {
        this.activity.requestConsent();
    }
}
