/*
 * Handles the main activity's dialog buttons by type code. Type 0 exits the app, type 1 reports
 * the cancel to the activity and shows the main layout again, and other types only show the main
 * layout.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;
import android.view.View;

import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;

public final class MainDialogClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final int type;

    public MainDialogClickListener(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                MainActivity mainActivity = this.activity;
                mainActivity.finish();
                // The radio service is stopped explicitly, after the activity is finished and
                // before the process is killed.
                mainActivity.stopService(new Intent(mainActivity, RadioPlayerService.class));
                Process.killProcess(Process.myPid());
                System.exit(0);
                return;
            case 1:
                this.activity.onExitCancelled();
                this.activity.mainLayout.setVisibility(View.VISIBLE);
                return;
            default:
                this.activity.mainLayout.setVisibility(View.VISIBLE);
                return;
        }
    }
}
