/*
 * Drives the category details screen's radio list. onComplete builds the list URL from the
 * category id and queues a Volley request whose success and error listeners are two new instances
 * of this class; onResponse then fills the activity's radioList and adapter, and onErrorResponse
 * shows the empty view. onRefresh empties the adapter and calls the activity's refresh.
 * onItemAction either plays a chosen radio and refreshes the player, or builds that radio's menu
 * dialog with its favorite state. Every callback works through fields on the shared activity, so
 * radioList is reset before the request whose response appends to it.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.activities.MyApplication;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;
import com.telvanex.radio.south.sudan.utilities.DatabaseHandler;
import com.telvanex.radio.south.sudan.utilities.OnCompleteListener;
import com.telvanex.radio.south.sudan.utilities.encode.Decode;
import com.telvanex.radio.south.sudan.utilities.network.ApiClient;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

import adapters.RadioListAdapter;
import app.clicks.RadioItemListener;
import app.config.AppConstants;
import app.ui.dismiss.DismissListener;
import events.RadioListUpdatedEvent;
import dialogs.RadioDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import logging.AppLogger;
import images.ImageLoaderFactory;
import images.ImageRequest;
import colors.ColorResolver;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves several callback roles for the category details screen. The type only matters in
 * onItemAction: 0 plays the radio, other values open its menu. Types 4 and 5 are used as the
 * list request's listeners.
 */
public final class CategoryDetailsCallback implements RadioItemListener, SwipeRefreshLayout.OnRefreshListener, OnCompleteListener, Response.ErrorListener, Response.Listener<JSONArray> {

    public final int type;
    public final ActivityCategoryDetails activity;

    public CategoryDetailsCallback(ActivityCategoryDetails activityCategoryDetails, int i) {
        this.type = i;
        this.activity = activityCategoryDetails;
    }

    @Override
    public final void onComplete() {
        ActivityCategoryDetails activityCategoryDetails = this.activity;
        String str = activityCategoryDetails.category.id;
        try {
            // The base URL and API key are decoded on each call. A decode failure jumps to the
            // catch below, so no request is queued and radioList is left as it was.
            String url = Decode.decode(AppConstants.baseUrl) + "index.php/endpoint/radio/getall/?&id=" + str + "&X-API-KEY=" + Decode.decode(AppConstants.apiKey);
            // radioList is replaced before queuing so that onResponse appends to an empty list,
            // not to stations from an earlier load.
            this.activity.radioList = new ArrayList();
            MyApplication.getInstance().addToRequestQueue(new JsonArrayRequest(url, new CategoryDetailsCallback(this.activity, 4), new CategoryDetailsCallback(this.activity, 5)));
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public final void onItemAction(Radio radio, int i) {
        switch (this.type) {
            case 0:
                ActivityCategoryDetails activityCategoryDetails = this.activity;
                String id = radio.id;
                try {
                    // The play is registered with the server asynchronously, and its result goes
                    // to a ResponseHandler of type 0. A failure while building the call is only
                    // logged, so playback still starts below.
                    ApiClient.getService().registerPlay(id, Decode.decode(AppConstants.apiKey)).enqueue(new ResponseHandler(0, activityCategoryDetails));
                } catch (Exception e) {
                    AppLogger.error(e);
                }
                // Read before play runs, so the comparison below is against the station that
                // was current beforehand.
                String currentId = RadioPlayerService.currentRadio.id;
                RadioPlayerService.play(activityCategoryDetails, radio, 2);
                // Subscribers on the default EventBus get a RadioListUpdatedEvent right after play
                // is started.
                EventBus.getDefault().post(new RadioListUpdatedEvent());
                // Choosing a different station always refreshes the player with true. Choosing the
                // station already current passes true only when the activity's nowPlaying is
                // unset.
                if (!radio.id.equals(currentId)) {
                    activityCategoryDetails.refreshPlayer(true);
                    return;
                } else {
                    activityCategoryDetails.refreshPlayer(activityCategoryDetails.nowPlaying == null);
                    return;
                }
            default:
                ActivityCategoryDetails activityCategoryDetails2 = this.activity;
                // A new dialog replaces any earlier one stored on the activity, and its dismiss
                // listener is attached only after show.
                activityCategoryDetails2.radioDialog = new RadioDialog(activityCategoryDetails2);
                View inflate = activityCategoryDetails2.getLayoutInflater().inflate(R.layout.dialog_radio_menu, null);
                ImageView imageView = (ImageView) inflate.findViewById(R.id.radio_image);
                ImageView imageView2 = (ImageView) inflate.findViewById(R.id.radio_ic_icon);
                ImageView imageView3 = (ImageView) inflate.findViewById(R.id.share_ic_icon);
                TextView textView = (TextView) inflate.findViewById(R.id.radio_name);
                TextView textView2 = (TextView) inflate.findViewById(R.id.radio_genre);
                TextView textView3 = (TextView) inflate.findViewById(R.id.description);
                TextView textView4 = (TextView) inflate.findViewById(R.id.fav_name);
                ImageRequest imageRequest = ImageLoaderFactory.get().load(radio.imageUrl);
                imageRequest.placeholderResId = R.drawable.images;
                imageRequest.into(imageView);
                textView.setText(radio.name);
                textView2.setText(radio.genre);
                textView4.setText(activityCategoryDetails2.getResources().getString(R.string.favorites));
                textView3.setText(activityCategoryDetails2.getResources().getString(R.string.tap_to_favorite));
                // A stored theme value of 1 recolors the three texts and both icons with the dark
                // theme text color; any other value keeps the layout's colors.
                if (activityCategoryDetails2.preferences.getInt("select_theme_new") == 1) {
                    textView.setTextColor(ColorResolver.getColor(activityCategoryDetails2, R.color.dark_theme_text_color));
                    textView4.setTextColor(ColorResolver.getColor(activityCategoryDetails2, R.color.dark_theme_text_color));
                    textView3.setTextColor(ColorResolver.getColor(activityCategoryDetails2, R.color.dark_theme_text_color));
                    imageView2.setColorFilter(ColorResolver.getColor(activityCategoryDetails2, R.color.dark_theme_text_color));
                    imageView3.setColorFilter(ColorResolver.getColor(activityCategoryDetails2, R.color.dark_theme_text_color));
                }
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.layout_sleeptimer);
                LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.layout_fav);
                // The sleep timer row and the favorite row share RadioItemClickListener, told
                // apart by types 0 and 1.
                linearLayout.setOnClickListener(new RadioItemClickListener(activityCategoryDetails2, radio, 0));
                linearLayout2.setOnClickListener(new RadioItemClickListener(activityCategoryDetails2, radio, 1));
                activityCategoryDetails2.radioDialog.setContentView(inflate);
                activityCategoryDetails2.radioDialog.show();
                activityCategoryDetails2.radioDialog.setOnDismissListener(new DismissListener(activityCategoryDetails2, 1));
                // A new DatabaseHandler is created each time the menu opens, and it replaces the
                // one stored on the activity.
                DatabaseHandler databaseHandler = new DatabaseHandler(activityCategoryDetails2.getApplicationContext());
                activityCategoryDetails2.databaseHandler = databaseHandler;
                ArrayList favorites = databaseHandler.getFavoritesById(radio.id);
                // No favorite for this id keeps the add text, and a first match with the same id
                // switches to the remove text; both update favoriteLabel. If the first match has
                // another id, the text set earlier stays and favoriteLabel is left unchanged.
                if (favorites.size() == 0) {
                    textView4.setText(activityCategoryDetails2.getResources().getString(R.string.favorites));
                    activityCategoryDetails2.favoriteLabel = textView4.getText();
                } else if (((Radio) favorites.get(0)).id.equals(radio.id)) {
                    textView4.setText(activityCategoryDetails2.getResources().getString(R.string.remove_favorite));
                    activityCategoryDetails2.favoriteLabel = textView4.getText();
                }
                return;
        }
    }

    @Override
    public final void onResponse(JSONArray response) {
        try {
            // added counts the radios added so far. Once it reaches 10, 20 and so on, a blank
            // Radio is added before the next radio that is added.
            int added = 0;
            // For example, 25 valid entries give 10 radios, a blank, 10 radios, a blank, then 5
            // radios: 27 items. Exactly 10 valid entries give no blank, since a blank is only
            // added before a following radio.
            for (int index = 0; index < response.length(); index++) {
                JSONObject item = (JSONObject) response.get(index);
                // getString throws JSONException when a key is missing. That ends the whole loop,
                // and the radios already added are shown.
                String id = item.getString("id");
                String name = item.getString("name");
                String imageUrl = item.getString("image_url");
                String streamUrl = item.getString("radio_url");
                // an empty entry is inserted after every ten radios
                if (added != 0 && added % 10 == 0 && !streamUrl.isEmpty() && !id.isEmpty()) {
                    this.activity.radioList.add(new Radio());
                }
                // Entries with an empty id or radio_url are skipped and do not count toward added.
                if (!streamUrl.isEmpty() && !id.isEmpty()) {
                    this.activity.radioList.add(new Radio(id, name, "", imageUrl, streamUrl));
                    added++;
                }
            }
        } catch (JSONException e) {
            AppLogger.error(e);
            AppLogger.tag(this.activity.getPackageName()).error("Error: %s", e.getMessage());
        }
        // Once the loop is done, the adapter is refilled from radioList, and allRadios holds
        // the same list object.
        ArrayList arrayList = this.activity.radioList;
        RadioListAdapter radioListAdapter = this.activity.adapter;
        radioListAdapter.items.clear();
        radioListAdapter.items.addAll(arrayList);
        radioListAdapter.allRadios = arrayList;
        radioListAdapter.refresh();
        this.activity.showProgress(false);
        // Progress is hidden in every case, and the empty view appears only when the list ended
        // with no items.
        if (arrayList.size() == 0) {
            this.activity.showEmpty(true);
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        // Request errors are logged, and the progress gives way to the empty view.
        ActivityCategoryDetails activityCategoryDetails = this.activity;
        VolleyLog.d("VVV", "Error: " + volleyError.getMessage());
        AppLogger.tag(activityCategoryDetails.getPackageName()).error("Error: %s", volleyError.getMessage());
        activityCategoryDetails.showProgress(false);
        activityCategoryDetails.showEmpty(true);
    }

    @Override
    public final void onRefresh() {
        RadioListAdapter radioListAdapter = this.activity.adapter;
        // The adapter gets a new empty items list and is redrawn, so the list shows empty before
        // the activity's refresh(1) is called.
        radioListAdapter.items = new ArrayList();
        radioListAdapter.refresh();
        this.activity.refresh(1);
    }
}
