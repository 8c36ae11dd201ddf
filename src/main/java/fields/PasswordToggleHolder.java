/*
 * Keeps a TextInputLayout and the EditText read from it once at construction; refreshState redraws
 * the end icon so it matches the field's current state.
 */
package fields;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** A password field's show/hide end icon (Material's TextInputLayout): the field it masks and the icon it refreshes. */
public final class PasswordToggleHolder {
    public final TextInputLayout layout;
    public final EditText textView;

    public PasswordToggleHolder(TextInputLayout layout) {
        this.layout = layout;
        // getEditText gives null if the layout has no field yet, so build this after the layout's
        // content exists.
        this.textView = layout.getEditText();
    }

    public void refreshState() {
        layout.refreshEndIconDrawableState();
    }
}
