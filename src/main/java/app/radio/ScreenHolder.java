/*
 * Reuses RadioListFragment's loading chain and view, then swaps in its own handlers: a tap plays
 * the radio directly, and the options button opens a favourite/share dialog built here. Each time
 * radios arrive, the current search box text is applied again, so a reload keeps the filter.
 */
package app.radio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.activities.ActivitySearch;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;
import com.telvanex.radio.south.sudan.utilities.DatabaseHandler;

import java.util.ArrayList;

import app.listeners.ActionClickListener;
import dialogs.RadioDialog;
import images.ImageLoaderFactory;

/**
 * The search screen's list: the radio list's radios, filtered by the search box. A tap plays a
 * radio; its options dialog adds or removes the favourite, or shares it.
 */
public class ScreenHolder extends RadioListFragment {
    /** The query the screen was opened with; the search box filters only once there is one. */
    public String searchQuery = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View root = super.onCreateView(inflater, container);
        adapter.clickListener = (radio, position) -> RadioPlayerService.play(activity, radio, 1);
        adapter.optionsListener = (radio, position) -> showOptions(radio);
        // The base class never sets database, so it is created here before showOptions can use it.
        database = new DatabaseHandler(activity);
        emptyView.setText(R.string.no_radios_retry);
        emptyView.setOnClickListener(new ActionClickListener(2, this));
        return root;
    }

    /** Loads the radios again (the empty view's retry). */
    public void performAction(int action) {
        // The action number is ignored; every retry reloads everything.
        onLoadData();
    }

    @Override
    public void showRadios(ArrayList<Radio> radios) {
        super.showRadios(radios);
        // Needs the host to be ActivitySearch; the box's current text is applied after the base
        // class has refilled items.
        new SearchQueryListener(this).onQueryTextChange(((ActivitySearch) activity).searchView.getQuery().toString());
    }

    private void showOptions(Radio radio) {
        // No stored favourite with this id gives the add label, any gives the remove label; query
        // keeps it for the rows to read back.
        query = getString(database.getFavoritesById(radio.id).isEmpty()
                ? R.string.add_record_to_favourites : R.string.remove_record_from_favourites);
        dialog = new RadioDialog(activity);
        View view = dialog.showOptions(radio, query, new RadioShareClickListener(this, radio, 0),
                new RadioShareClickListener(this, radio, 1));
        ImageLoaderFactory.get().load(radio.imageUrl).into(view.findViewById(R.id.option_cover));
    }
}
