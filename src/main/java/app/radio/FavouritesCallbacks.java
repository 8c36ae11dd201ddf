package app.radio;

import android.view.View;
import android.widget.TextView;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;

import app.callbacks.ResponseCallback;
import app.clicks.RadioItemListener;
import dialogs.RadioDialog;

/** type 0 reloads the favourites, 1 plays the tapped radio, 2 opens its options dialog. */
public final class FavouritesCallbacks implements ResponseCallback, RadioItemListener {
    public final FavouritesFragment fragment;
    public final int type;

    public FavouritesCallbacks(FavouritesFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onRefresh() {
        fragment.onLoadData();
        fragment.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onItemAction(Radio radio, int position) {
        if (type == 1) {
            RadioPlayerService.play(fragment.getActivity(), radio, 1);
            ((MainActivity) fragment.getActivity()).setPlayerActive(true);
            return;
        }
        View view = fragment.getLayoutInflater().inflate(R.layout.dialog_radio_options, null);
        ((TextView) view.findViewById(R.id.option_name)).setText(radio.streamUrl);
        TextView label = view.findViewById(R.id.option_fav_label);
        label.setText(fragment.getString(fragment.database.getFavoritesById(radio.name).isEmpty()
                ? R.string.add_record_to_favourites : R.string.remove_record_from_favourites));
        fragment.query = label.getText();
        ((TextView) view.findViewById(R.id.option_share_label)).setText(R.string.share_radio);
        view.findViewById(R.id.option_fav_row).setOnClickListener(new FavouriteActionListener(fragment, radio, 0));
        view.findViewById(R.id.option_share_row).setOnClickListener(new FavouriteActionListener(fragment, radio, 1));
        fragment.dialog = new RadioDialog(fragment.getActivity());
        fragment.dialog.setContentView(view);
        fragment.dialog.show();
    }
}
