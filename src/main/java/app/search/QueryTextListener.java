/*
 * Adapts SearchView's String submit callback to a no-argument one, discarding the text;
 * implementers still write onQueryTextChange.
 */
package app.search;

import androidx.appcompat.widget.SearchView;

/** SearchView's query listener; the search screen's submit takes no text. */
public interface QueryTextListener extends SearchView.OnQueryTextListener {
    boolean onQueryTextSubmit();

    @Override
    default boolean onQueryTextSubmit(String query) {
        return onQueryTextSubmit();
    }
}
