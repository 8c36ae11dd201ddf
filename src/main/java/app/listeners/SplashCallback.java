/*
 * Forwards a no-argument callback to the splash activity's openMain; the 0 branch and the default
 * do the same, so every type code opens the main screen.
 */
package app.listeners;

import com.telvanex.radio.south.sudan.activities.ActivitySplash;

import app.ads.NoArgCallback;

public final class SplashCallback implements NoArgCallback {

    public final ActivitySplash activity;
    public final int type;

    public SplashCallback(ActivitySplash activitySplash, int i) {
        this.type = i;
        this.activity = activitySplash;
    }

    @Override
    public final void onTrigger() {
        switch (this.type) {
            case 0:
                this.activity.openMain();
                return;
            default:
                this.activity.openMain();
                return;
        }
    }
}
