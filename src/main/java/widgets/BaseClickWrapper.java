/*
 * A subclass of Material's transient bottom bar that lets code outside the bar trigger its
 * protected dismiss dispatch.
 */
package widgets;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

/** Material's transient bottom bar; notifyClick dismisses it for the given event. */
public class BaseClickWrapper extends BaseTransientBottomBar<BaseClickWrapper> {
    protected BaseClickWrapper(ViewGroup parent, View content, ContentViewCallback callback) {
        super(parent, content, callback);
    }

    /**
     * event is passed through as the dismiss reason that the bar reports to its callbacks.
     */
    public void notifyClick(int event) {
        dispatchDismiss(event);
    }
}
