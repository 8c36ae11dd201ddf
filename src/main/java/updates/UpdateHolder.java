package updates;

import android.content.Context;

import updater.UpdateManagerHolder;

/** Holds the app's update manager, whose downloaded update the restart action completes. */
public final class UpdateHolder {
    public final UpdateManagerHolder updateManager;

    public UpdateHolder(Context context) {
        this.updateManager = new UpdateManagerHolder(context);
    }
}
