package broadcast;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Sends in-process broadcasts through LocalBroadcastManager. */
public final class AdShowCallback {
    private final LocalBroadcastManager manager;

    private AdShowCallback(LocalBroadcastManager manager) {
        this.manager = manager;
    }

    public static AdShowCallback getInstance(Context context) {
        return new AdShowCallback(LocalBroadcastManager.getInstance(context));
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }
}
