package requests;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/** A GET of a JSON array: Volley's JsonArrayRequest. */
public class RadioListRequest extends JsonArrayRequest {
    public RadioListRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }
}
