package http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The radio list request's error listener. */
public interface RadioClickHandler extends Response.ErrorListener {
    void onVolleyError(VolleyError error);

    @Override
    default void onErrorResponse(VolleyError error) {
        onVolleyError(error);
    }
}
