package app.network;

import com.android.volley.VolleyLog;

/** Volley's debug log. */
public final class DebugLog {
    public static void log(String tag, String message) {
        VolleyLog.d(tag, message);
    }
}
