package http;

import com.android.volley.Response;

import org.json.JSONArray;

/** The radio list request's success listener. */
public interface VolleyResponseListener extends Response.Listener<JSONArray> {
    void onRadiosLoaded(Object response);

    @Override
    default void onResponse(JSONArray response) {
        onRadiosLoaded(response);
    }
}
