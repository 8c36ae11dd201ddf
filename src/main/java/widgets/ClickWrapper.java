/*
 * A bottom bar whose whole content view is the given button. The button's clicks go through a
 * SwitchClickListener of type 1, which receives both this bar and the caller's listener.
 */
package widgets;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.material.snackbar.ContentViewCallback;

import app.clicks.SwitchClickListener;

/** A snackbar whose content is its action button: a click runs the listener, then dismisses the bar. */
public final class ClickWrapper extends BaseClickWrapper {
    /**
     * Both hooks are empty, so the button gets no content animation of its own.
     */
    private static final ContentViewCallback NO_ANIMATION = new ContentViewCallback() {
        @Override
        public void animateContentIn(int delay, int duration) {
        }

        @Override
        public void animateContentOut(int delay, int duration) {
        }
    };

    public ClickWrapper(ViewGroup parent, Button action, View.OnClickListener listener) {
        super(parent, action, NO_ANIMATION);
        // This replaces any click listener the button already had.
        action.setOnClickListener(new SwitchClickListener(1, this, listener));
    }
}
