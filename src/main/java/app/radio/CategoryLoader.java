/*
 * Fetches the radio categories from a web endpoint and loads them into the host's list adapter.
 * onComplete builds the URL from the decoded base address and API key, resets the host's radios
 * list and queues a Volley request whose callbacks go to new loaders for the same host. onResponse
 * turns the JSON objects into Radio entries and pushes them into the adapter, while
 * onErrorResponse stops the spinner and shows the empty view.
 */
package app.radio;

import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import adapters.RadioListAdapter;
import app.config.AppConstants;
import logging.AppLogger;
import com.android.volley.toolbox.JsonArrayRequest;
import com.telvanex.radio.south.sudan.activities.MyApplication;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.utilities.OnCompleteListener;
import com.telvanex.radio.south.sudan.utilities.encode.Decode;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CategoryLoader implements SwipeRefreshLayout.OnRefreshListener, OnCompleteListener, Response.ErrorListener, Response.Listener<JSONArray> {
    public final CategoryReceiverBase host;

    public CategoryLoader(CategoryReceiverBase receiver) {
        this.host = receiver;
    }

    @Override
    public final void onComplete() {
        CategoryReceiverBase owner = this.host;
        String url = Decode.decode(AppConstants.baseUrl) + "index.php/endpoint/categories/get?&X-API-KEY=" + Decode.decode(AppConstants.apiKey);
        AppLogger.tag(owner.context.getPackageName()).debug(url);
        try {
            // This reset must happen before the request is queued: onResponse only appends to
            // owner.radios, so without it a second load would stack onto the first.
            owner.radios = new ArrayList<>();
            // Both listener slots get new loaders bound to the same host, so the results reach
            // onResponse and onErrorResponse below.
            JsonArrayRequest request = new JsonArrayRequest(url, new CategoryLoader(owner), new CategoryLoader(owner));
            MyApplication.getRequestQueue().add(request);
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public final void onResponse(JSONArray response) {
        CategoryReceiverBase owner = this.host;
        try {
            for (int i2 = 0; i2 < response.length(); i2++) {
                // A missing key in any entry makes getString throw, which ends parsing at that
                // entry and shows the message in a toast.
                JSONObject obj = (JSONObject) response.get(i2);
                String id = obj.getString("id");
                String name = obj.getString("name");
                String url = obj.getString("url_covercat");
                String img = obj.getString("file");
                // Entries without a cover or an id are skipped
                if (!(url.isEmpty() || id.isEmpty())) {
                    // The third Radio argument is always the empty string.
                    owner.radios.add(new Radio(id, name, "", url, img));
                }
            }
        } catch (JSONException e) {
            AppLogger.error(e);
            Toast.makeText(owner.getContext(), "Error: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
        
        final ArrayList allRadios = owner.radios;
        final RadioListAdapter adapter = owner.adapter;
        // The adapter's items list is refilled in place, while allRadios is set to the host's
        // list object itself.
        adapter.items.clear();
        adapter.items.addAll(allRadios);
        adapter.allRadios = allRadios;
        adapter.refresh();
        
        // Also reached after a JSONException, with the entries parsed before it.
        owner.setRefreshing(false);
        // The empty view is only ever switched on here and in onErrorResponse, never off.
        if (allRadios.isEmpty()) {
            owner.showEmptyView(true);
        }
    }

    @Override
    public final void onRefresh() {
        CategoryReceiverBase owner = this.host;
        // adapter.items gets a new empty list instead of being cleared, so the host's radios list,
        // which adapter.allRadios also points to, keeps its entries until the next response.
        owner.adapter.items = new ArrayList<>();
        owner.adapter.refresh();
        owner.updateView();
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        CategoryReceiverBase owner = this.host;
        VolleyLog.d("VVV", "Error: " + error.getMessage());
        String message = error.getMessage();
        if (message != null) {
            AppLogger.tag(owner.context.getPackageName()).debug(message);
        }
        owner.setRefreshing(false);
        // An error always turns the empty view on.
        owner.showEmptyView(true);
    }
}
