/*
 * One class serves the favourites screen as both its pull-to-refresh listener and its list
 * listeners; the type given at construction decides what each call does.
 */
package app.radio;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.clicks.RadioItemListener;
import dialogs.RadioDialog;

/** type 0 reloads the favourites, 1 plays the tapped radio, 2 opens its options dialog. */
public final class FavouritesCallbacks implements SwipeRefreshLayout.OnRefreshListener, RadioItemListener {
    public final FavouritesFragment fragment;
    public final int type;

    public FavouritesCallbacks(FavouritesFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onRefresh() {
        fragment.onLoadData();
        // The spinner is stopped as soon as onLoadData returns, without waiting on anything it may
        // start.
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onItemAction(Radio radio, int position) {
        // Only type 1 plays; types 0 and 2 both reach the options dialog below.
        if (type == 1) {
            RadioPlayerService.play(fragment.getActivity(), radio, 1);
            ((MainActivity) fragment.getActivity()).setPlayerActive(true);
            return;
        }
        // No stored favourite with this id gives the add label, any gives the remove label; query
        // keeps it for the dialog's rows.
        fragment.query = fragment.getString(fragment.database.getFavoritesById(radio.id).isEmpty()
                ? R.string.add_record_to_favourites : R.string.remove_record_from_favourites);
        fragment.dialog = new RadioDialog(fragment.getActivity());
        fragment.dialog.showOptions(radio, fragment.query, new FavouriteActionListener(fragment, radio, 0),
                new FavouriteActionListener(fragment, radio, 1));
    }
}
