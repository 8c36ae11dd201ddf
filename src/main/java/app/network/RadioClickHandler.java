package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The categories request's error listener. */
public interface RadioClickHandler extends Response.ErrorListener {
    void onLoadError(VolleyError error);

    @Override
    default void onErrorResponse(VolleyError error) {
        onLoadError(error);
    }
}
