/*
 * Filters as the user types: on every query change the adapter's shown list is rebuilt from its
 * full radio list, keeping radios whose name contains the query, ignoring case, and then the
 * adapter is refreshed.
 */
package search;

import androidx.appcompat.widget.SearchView;

import com.telvanex.radio.south.sudan.models.Radio;

import java.util.Locale;

import adapters.RadioListAdapter;
import app.radio.FavouritesFragment;

/** Filters the favourites list by name as the search text changes. */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    /**
     * The fragment's adapter is read on each change, so it must already be set when the first
     * query arrives.
     */
    public final FavouritesFragment fragment;

    // The favourites screen passes 29 as type, which changes nothing.
    public SearchQueryListener(int type, FavouritesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        RadioListAdapter adapter = fragment.adapter;
        String query = text.toLowerCase(Locale.getDefault());
        // The filter always starts again from allRadios, so a shorter query widens the results
        // again. An empty query keeps every radio, because every name contains "".
        adapter.items.clear();
        for (Object o : adapter.allRadios) {
            if (((Radio) o).name.toLowerCase(Locale.getDefault()).contains(query)) {
                adapter.items.add(o);
            }
        }
        adapter.refresh();
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Returning false leaves the submit to the SearchView's default handling.
        return false;
    }
}
