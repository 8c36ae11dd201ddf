/*
 * Lets one listener both handle a failed Volley request and decide how long its connection and
 * read may wait.
 */
package app.network;

import com.android.volley.VolleyError;

/** Error callback and connect/read timeouts (ms) of a network listener. */
public interface TimeoutPolicy {
    void onError(VolleyError error);

    int getConnectTimeout();

    int getReadTimeout();
}
