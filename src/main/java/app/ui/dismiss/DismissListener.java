/*
 * Clears the host's reference to its menu dialog once the menu closes, so the screen holds no
 * closed dialog; the type must match the host's class or the cast throws, and other types do
 * nothing.
 */
package app.ui.dismiss;

import android.content.DialogInterface;

import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;

import app.radio.RadioListFragment;

/** Runs when a radio's menu closes; the screen lets go of it (type 1: category details, 3: radio list). */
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
            case 3:
                ((RadioListFragment) host).dialog = null;
                return;
            default:
                return;
        }
    }
}
