/*
 * Filters the host's radio list by name as the user types, and supplies fixed connect and read
 * timeouts. onQueryTextChange empties adapter.items, refills it from adapter.allRadios with the
 * radios whose name contains the query, and then refreshes the adapter. Both query callbacks
 * return false.
 */
package app.radio;

import adapters.RadioListAdapter;
import logging.AppLogger;
import app.network.TimeoutPolicy;
import app.search.QueryTextListener;
import com.telvanex.radio.south.sudan.models.Radio;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class SearchQueryListener implements TimeoutPolicy, QueryTextListener {
    public final ScreenHolder host;

    public SearchQueryListener(ScreenHolder screen) {
        this.host = screen;
    }

    @Override
    public final void onError(VolleyError error) {
    }

    @Override
    public final int getConnectTimeout() {
        // Connect and read timeouts share the same fixed value of 50000.
        return 50000;
    }

    @Override
    public final int getReadTimeout() {
        return 50000;
    }

    @Override
    public final boolean onQueryTextChange(String text) {
        ScreenHolder owner = this.host;
        System.out.println("tap");
        // Filtering runs only while owner.searchQuery is non-empty; otherwise the typed text is
        // ignored and the list stays unchanged.
        if (!owner.searchQuery.isEmpty()) {
            RadioListAdapter adapter = owner.adapter;
            try {
                // Matching is case-insensitive in the default locale, and only the name is
                // compared.
                String query = text.toLowerCase(Locale.getDefault());
                List items = adapter.items;
                if (items != null) {
                    items.clear();
                }
                if (!query.isEmpty()) {
                    for (Radio radio : (ArrayList<Radio>) adapter.allRadios) {
                        // Example: "FM" becomes "fm", which keeps "City fm 98" and drops "Radio
                        // One".
                        if (radio.name.toLowerCase(Locale.getDefault()).contains(query)) {
                            adapter.items.add(radio);
                        }
                    }
                } else {
                    // An empty query shows every radio again
                    List visible = adapter.items;
                    if (visible != null) {
                        visible.addAll(adapter.allRadios);
                    }
                }
                adapter.refresh();
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
        return false;
    }

    @Override
    public final boolean onQueryTextSubmit() {
        System.out.println("search query submit");
        return false;
    }
}
