/*
 * Fetches every radio in two stages: one request for the category list, then one request per
 * category, issued strictly one after another, with accepted radios gathered into a single list.
 * Row taps, option taps and pull to refresh go to RadioItemHandler kinds 1, 2 and 0. Because
 * BaseFragment calls onLoadData on every resume, the whole chain runs again each time the screen
 * returns.
 */
package app.radio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.activities.MyApplication;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.utilities.DatabaseHandler;
import com.telvanex.radio.south.sudan.utilities.StoreUserData;
import com.telvanex.radio.south.sudan.utilities.encode.Decode;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import adapters.RadioListAdapter;
import app.config.AppConstants;
import base.BaseActivity;
import base.BaseFragment;
import dialogs.RadioDialog;
import logging.AppLogger;

/**
 * The main screen's list of every radio: the radio API's categories, then each category's radios
 * in turn. A tap plays or stops a radio, its options button opens the favourite/share dialog.
 */
public class RadioListFragment extends BaseFragment {
    public BaseActivity activity;
    public RadioListAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public TextView emptyView;
    public RadioDialog dialog;
    public StoreUserData userData;
    public DatabaseHandler database;
    /** The dialog's favourite label, which its favourite row reads back. */
    public CharSequence query;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        activity = getHostActivity();
        userData = new StoreUserData(activity);
        View root = inflater.inflate(R.layout.fragment_radio_list, container, false);
        swipeRefresh = root.findViewById(R.id.radio_list_refresh);
        emptyView = root.findViewById(R.id.radio_list_empty);
        RecyclerView list = root.findViewById(R.id.radio_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter starts empty; rows appear only when showRadios fills it.
        adapter = new RadioListAdapter(activity, list, new ArrayList());
        list.setAdapter(adapter);
        adapter.clickListener = new RadioItemHandler(this, 1);
        adapter.optionsListener = new RadioItemHandler(this, 2);
        swipeRefresh.setOnRefreshListener(new RadioItemHandler(this, 0));
        return root;
    }

    /** Loads the categories, then the radios of each one, and shows them all (on every resume). */
    public void onLoadData() {
        // The key text starts with & so it can follow either the ? or the id parameter; both
        // settings pass through Decode.decode first.
        String key = "&X-API-KEY=" + Decode.decode(AppConstants.apiKey);
        String api = Decode.decode(AppConstants.baseUrl) + "index.php/endpoint/";
        MyApplication.getRequestQueue().add(new JsonArrayRequest(api + "categories/get?" + key,
                categories -> loadRadios(api, key, categories, 0, new ArrayList<>()), this::onLoadError));
    }

    /**
     * Recurses once per category: next is the index to fetch and radios gathers across calls. With
     * categories [A, B] it requests A, then B from A's response, and at next == 2 shows the list;
     * an empty array shows an empty list at once.
     */
    private void loadRadios(String api, String key, JSONArray categories, int next, ArrayList<Radio> radios) {
        if (next == categories.length()) {
            showRadios(radios);
            return;
        }
        String url = api + "radio/getall/?&id=" + categories.optJSONObject(next).optString("id") + key;
        // Volley delivers this response on the main thread, so the adapter and views can be
        // touched from it.
        MyApplication.getRequestQueue().add(new JsonArrayRequest(url, list -> {
            for (int i = 0; i < list.length(); i++) {
                JSONObject radio = list.optJSONObject(i);
                // as in a category's screen: no id or no stream, no radio
                if (!radio.optString("id").isEmpty() && !radio.optString("radio_url").isEmpty()) {
                    radios.add(new Radio(radio.optString("id"), radio.optString("name"), "",
                            radio.optString("image_url"), radio.optString("radio_url")));
                }
            }
            // The next category is requested only from inside this response, so requests never
            // overlap and the list keeps category order.
            loadRadios(api, key, categories, next + 1, radios);
        }, this::onLoadError));
    }

    public void showRadios(ArrayList<Radio> radios) {
        // allRadios takes this list, while items is cleared and refilled as a separate list, so
        // changes to items leave allRadios as it is.
        adapter.allRadios = radios;
        adapter.items.clear();
        adapter.items.addAll(radios);
        adapter.refresh();
        swipeRefresh.setRefreshing(false);
        emptyView.setVisibility(radios.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A failure anywhere, in the category request or any category's radios, discards what was
     * gathered so far and shows the empty state.
     */
    private void onLoadError(VolleyError error) {
        AppLogger.error(error);
        showRadios(new ArrayList<>());
    }
}
