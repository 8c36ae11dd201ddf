/*
 * Passes a stored boolean to handleResult on a screen chosen by type code. Type 0 casts the screen
 * to the category details activity and any other type casts it to the main activity, so a screen
 * of the wrong class fails with ClassCastException when the callback fires.
 */
package app.listeners;

import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.activities.MainActivity;

import app.ads.NoArgCallback;
import base.BaseScreen;

public final class StateCallback implements NoArgCallback {

    public final BaseScreen screen;
    public final boolean flag;
    public final int type;

    public StateCallback(BaseScreen baseScreen, boolean z, int i) {
        this.type = i;
        this.screen = baseScreen;
        this.flag = z;
    }

    @Override
    public final void onTrigger() {
        switch (this.type) {
            case 0:
                ((ActivityCategoryDetails) this.screen).handleResult(this.flag);
                return;
            default:
                ((MainActivity) this.screen).handleResult(this.flag);
                return;
        }
    }
}
