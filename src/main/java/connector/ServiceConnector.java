/*
 * Holds one handler bound to the main looper, so work posted through getHandler runs on the UI
 * thread.
 */
package connector;

import android.os.Handler;
import android.os.Looper;

/** The connection to the Play Store's update service; its tasks run on this handler. */
public final class ServiceConnector {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
