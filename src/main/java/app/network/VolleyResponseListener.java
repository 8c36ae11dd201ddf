package app.network;

import com.android.volley.Response;

import org.json.JSONArray;

/** The categories request's success listener. */
public interface VolleyResponseListener extends Response.Listener<JSONArray> {
    void onCategoriesParsed(Object response);

    @Override
    default void onResponse(JSONArray response) {
        onCategoriesParsed(response);
    }
}
