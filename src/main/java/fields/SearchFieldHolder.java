/*
 * Pairs a TextInputLayout with the EditText it held when this was built; refreshState makes the
 * end icon redraw for the field's current state.
 */
package fields;

import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

/** A text field's clear-text end icon (Material's TextInputLayout): the field it clears and the icon it refreshes. */
public final class SearchFieldHolder {
    public final TextInputLayout layout;
    public final EditText editText;

    public SearchFieldHolder(TextInputLayout layout) {
        this.layout = layout;
        // Read once, so a field added to the layout later is not seen here.
        this.editText = layout.getEditText();
    }

    public void refreshState() {
        layout.refreshEndIconDrawableState();
    }
}
