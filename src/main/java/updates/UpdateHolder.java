/*
 * Asks Play for the update info once, at construction. When an update is already downloaded, it
 * shows a bottom bar over the activity's content view. The bar holds a restart button whose clicks
 * go to an ActionClickListener of type 7 bound to this holder.
 */
package updates;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.InstallStatus;
import com.telvanex.radio.south.sudan.R;

import app.listeners.ActionClickListener;
import updater.UpdateManagerHolder;
import widgets.ClickWrapper;

/** The app's in-app update: an update that Play has downloaded is offered in a bar whose restart action completes it. */
public final class UpdateHolder {
    public final UpdateManagerHolder updateManager;

    public UpdateHolder(Activity activity, AppUpdateManager playUpdates) {
        this.updateManager = new UpdateManagerHolder(activity);
        // The listener runs asynchronously after the lookup succeeds. Any status other than
        // DOWNLOADED shows nothing, and a failed lookup never reaches it.
        playUpdates.getAppUpdateInfo().addOnSuccessListener(info -> {
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                Button restart = new Button(activity);
                restart.setText(R.string.update_restart);
                new ClickWrapper((ViewGroup) activity.findViewById(android.R.id.content), restart, new ActionClickListener(7, this)).show();
            }
        });
    }
}
