package app.listeners;

import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.activities.MainActivity;

import app.ads.NoArgCallback;
import base.BaseScreen;

/**
 * Passes the stored flag to the screen's handleResult. Type 0 needs an ActivityCategoryDetails and
 * any other type a MainActivity; otherwise the cast throws ClassCastException.
 */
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
        int i = this.type;
        boolean z = this.flag;
        BaseScreen baseScreen = this.screen;
        switch (i) {
            case 0:
                ((ActivityCategoryDetails) baseScreen).handleResult(z);
                return;
            default:
                ((MainActivity) baseScreen).handleResult(z);
                return;
        }
    }
}
