package app.listeners;

import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.google.android.gms.internal.consent_sdk.zzj;

import app.ads.NoArgCallback;
import base.Pair;
import logging.AppLogger;

public final class MainActivityCallback implements NoArgCallback {

    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * A null pair skips the logging but not the consent check. Ads are only initialised when that
     * check passes.
     */
    public final void onResult(Pair pair) {
        MainActivity mainActivity = this.activity;
        if (pair != null) {
            AppLogger.tag("MainActivity").log(pair.first, (String) pair.second);
        }
        if (((zzj) mainActivity.consentManager.consentInformation).ʻ()) {
            mainActivity.initializeAds();
        }
    }

    @Override
    public final void onTrigger() {
        this.activity.requestConsent();
    }
}
