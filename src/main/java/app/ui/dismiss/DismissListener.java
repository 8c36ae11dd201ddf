package app.ui.dismiss;

import android.content.DialogInterface;

import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;

/** Runs when a radio's menu closes; type 1: the category details screen lets go of it. */
public final class DismissListener implements DialogInterface.OnDismissListener {
    public final Object host;
    public final int type;

    public DismissListener(Object host, int type) {
        this.host = host;
        this.type = type;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        switch (type) {
            case 1:
                ((ActivityCategoryDetails) host).radioDialog = null;
                return;
            default:
                return;
        }
    }
}
