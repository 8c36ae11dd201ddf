/*
 * Handles refreshes, item clicks and load completion for a RadioListFragment, and the mode given
 * at construction decides what a click does. Mode 1 reports a play to the API and starts, stops or
 * switches playback through RadioPlayerService. Any other mode builds a details dialog for the
 * radio whose action label depends on the favorites database. A pull to refresh hands a new mode-3
 * handler to a delayed runner, and onComplete reloads the fragment's data, redraws the adapter and
 * stops the spinner.
 */
package app.radio;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.clicks.RadioItemListener;
import colors.ColorResolver;
import app.config.AppConstants;
import dialogs.RadioDialog;
import images.ImageLoaderFactory;
import images.ImageRequest;
import app.listeners.ResponseHandler;
import logging.AppLogger;
import app.ui.dismiss.DismissListener;
import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;
import com.telvanex.radio.south.sudan.utilities.AppUtils;
import com.telvanex.radio.south.sudan.utilities.DatabaseHandler;
import com.telvanex.radio.south.sudan.utilities.OnCompleteListener;
import com.telvanex.radio.south.sudan.utilities.encode.Decode;
import com.telvanex.radio.south.sudan.utilities.network.ApiClient;

import java.util.ArrayList;

public final class RadioItemHandler implements SwipeRefreshLayout.OnRefreshListener, RadioItemListener, OnCompleteListener {
    /**
     * 1 selects the playback path; any other value falls to the dialog path.
     */
    public final int mode;
    public final RadioListFragment owner;

    public RadioItemHandler(RadioListFragment fragment, int action) {
        this.mode = action;
        this.owner = fragment;
    }

    @Override
    public final void onComplete() {
        // Reloads first, then redraws and stops the spinner; if any step throws, the later steps
        // are skipped and the error is only logged.
        try {
            owner.onLoadData();
            owner.adapter.refresh();
            owner.swipeRefresh.setRefreshing(false);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public final void onItemAction(Radio radio, int position) {
        switch (this.mode) {
            case 1:
                String id = radio.id;
                try {
                    // The play is reported before the player is touched, and a failure to build or
                    // enqueue the call is only logged, so playback still goes ahead.
                    ApiClient.getService().registerPlay(id, Decode.decode(AppConstants.apiKey)).enqueue(new ResponseHandler(2, owner));
                } catch (Exception e) {
                    AppLogger.error(e);
                }
                // With no running player service nothing is played or toggled, although the play
                // has already been reported.
                if (RadioPlayerService.service == null) {
                    return;
                }
                // Idle player: start this radio. Same stream already playing: only mark the player
                // inactive. Another stream playing: mark inactive, switch to this radio, then mark
                // active. Radios are matched by name.
                if (!RadioPlayerService.isPlaying()) {
                    RadioPlayerService.play(owner.getActivity(), radio, 1);
                    ((MainActivity) owner.activity).setPlayerActive(true);
                } else if (radio.name.equals(RadioPlayerService.currentRadio.name)) {
                    ((MainActivity) owner.activity).setPlayerActive(false);
                } else {
                    ((MainActivity) owner.activity).setPlayerActive(false);
                    RadioPlayerService.play(owner.getActivity(), radio, 1);
                    ((MainActivity) owner.activity).setPlayerActive(true);
                }
                return;
            default:
                 try {
                     // Each click creates a new dialog in owner.dialog and inflates a fresh layout
                     // whose views are found by numeric resource ids.
                     owner.dialog = new RadioDialog(owner.getActivity());
                     LayoutInflater inflater = owner.getActivity().getLayoutInflater();
                     View dialogView = inflater.inflate(2131427391, null);
                     ImageView flipImageView2 = (ImageView) dialogView.findViewById(2131231229);
                     ImageView iconPlay = (ImageView) dialogView.findViewById(2131230985);
                     ImageView iconStop = (ImageView) dialogView.findViewById(2131230987);
                     TextView radioName = (TextView) dialogView.findViewById(2131231230);
                     TextView radioFreq = (TextView) dialogView.findViewById(2131231228);
                     TextView txtToday = (TextView) dialogView.findViewById(2131231335);
                     TextView actionText = (TextView) dialogView.findViewById(2131231334);
                     // The cover image comes from radio.imageUrl, and the two labels show
                     // name and genre.
                     ImageRequest imageRequest = ImageLoaderFactory.get().load(radio.imageUrl);
                     imageRequest.placeholderResId = 2131623936;
                     imageRequest.into(flipImageView2);
                     radioName.setText(radio.name);
                     radioFreq.setText(radio.genre);
                     // This label is only a starting value; the favorites lookup below may replace
                     // it.
                     actionText.setText(owner.getResources().getString(2131820807));
                     txtToday.setText(owner.getResources().getString(2131820808));
                     
                     // Only a stored theme value of 1 recolors the three labels and both icons,
                     // all with the same color resource; any other value keeps the layout's
                     // colors.
                     if (owner.userData.getInt("select_theme_new") == 1) {
                         radioName.setTextColor(ColorResolver.getColor(owner.getActivity(), 2131034240));
                         actionText.setTextColor(ColorResolver.getColor(owner.getActivity(), 2131034240));
                         txtToday.setTextColor(ColorResolver.getColor(owner.getActivity(), 2131034240));
                         iconPlay.setColorFilter(ColorResolver.getColor(owner.getActivity(), 2131034240));
                         iconStop.setColorFilter(ColorResolver.getColor(owner.getActivity(), 2131034240));
                     }
                     
                     LinearLayout btnShare = (LinearLayout) dialogView.findViewById(2131230831);
                     LinearLayout btnDetail = (LinearLayout) dialogView.findViewById(2131230832);
                     // Both buttons use the same listener class with the same fragment and radio,
                     // told apart by the last argument, 0 or 1.
                     btnShare.setOnClickListener(new RadioActionListener(owner, radio, 0));
                     btnDetail.setOnClickListener(new RadioActionListener(owner, radio, 1));
                     owner.dialog.setContentView(dialogView);
                     owner.dialog.show();
                     owner.dialog.setOnDismissListener(new DismissListener(owner, 3));
                     // A new DatabaseHandler is stored in owner.database on every click, and
                     // favorites are looked up by radio.id.
                     owner.database = new DatabaseHandler(owner.getContext());
                     ArrayList found = owner.database.getFavoritesById(radio.id);
                     // The action label depends on whether the radio is already stored
                     if (found.isEmpty()) {
                         actionText.setText(owner.getResources().getString(2131820807));
                         owner.query = actionText.getText();
                     } else if (((Radio) found.get(0)).id.equals(radio.id)) {
                         actionText.setText(owner.getResources().getString(2131820809));
                         owner.query = actionText.getText();
                     }
                 } catch (Exception e2) {
                     AppLogger.error(e2);
                 }
                 return;
                }
    }

    /**
     * The new handler is created with mode 3 and a delay of 3000; this handler's own mode plays no
     * part.
     */
    @Override
    public final void onRefresh() {
        // Reloads the list after a short delay
        AppUtils.runDelayed(new RadioItemHandler(owner, 3), 3000);
    }
}
