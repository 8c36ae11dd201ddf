/*
 * Wraps one AutoCompleteTextView and flips its suggestion drop-down on each toggle call.
 */
package fields;

import android.widget.AutoCompleteTextView;

/** The drop-down of search results under a field: toggle shows it when hidden and hides it when shown. */
public final class SearchResults {
    public final AutoCompleteTextView field;

    public SearchResults(AutoCompleteTextView field) {
        this.field = field;
    }

    public void toggle() {
        // The popup's current state picks the branch, so two calls in a row bring back the
        // starting state.
        if (field.isPopupShowing()) {
            field.dismissDropDown();
        } else {
            field.showDropDown();
        }
    }
}
