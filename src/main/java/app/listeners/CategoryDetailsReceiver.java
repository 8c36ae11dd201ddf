/*
 * Receives broadcasts for the category details screen and reacts according to the type code given
 * at construction. Type 0 refreshes the player with false and hides its layout. Type 1 logs
 * connectivity changes by action name. Any other type keeps the shared
 * RadioPlayerService.isPlaying flag in step with playback actions and redraws the play button.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;

import logging.AppLogger;

public final class CategoryDetailsReceiver extends BroadcastReceiver {

    public final ActivityCategoryDetails activity;
    public final int type;

    public CategoryDetailsReceiver(ActivityCategoryDetails activityCategoryDetails, int i) {
        this.type = i;
        this.activity = activityCategoryDetails;
    }

    @Override
    public final void onReceive(Context context, Intent intent2) {
        switch (this.type) {
            case 0:
                this.activity.refreshPlayer(false);
                // The player is refreshed with false first, then its layout is hidden.
                this.activity.playerLayout.setVisibility(View.GONE);
                return;
            case 1:
                // Only the two connectivity actions produce output, logged at error level under
                // the internet tag with localized strings. Other actions and a null action are
                // ignored.
                String action = intent2.getAction();
                AppLogger.tag("ServiceReceiver").debug("Action : %s", action);
                if (action != null) {
                    ActivityCategoryDetails activityCategoryDetails = this.activity;
                    if (action.equals("CONNECTIVITY_LOST")) {
                        AppLogger.tag("internet").error(activityCategoryDetails.getString(R.string.your_device_is_no_longer_connected_to_the_internet));
                        return;
                    } else if (action.equals("CONNECTIVITY_CHANGE")) {
                        AppLogger.tag("internet").error(activityCategoryDetails.getString(R.string.you_are_online));
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            default:
                String action2 = intent2.getAction();
                AppLogger.tag("ServiceReceiver").debug("Action : %s", action2);
                if (action2 != null) {
                    // A null action never reaches this switch, which would throw on a null string.
                    // Playing sets isPlaying to true, and paused or stopped set it to false,
                    // before the button is redrawn. Buffering and error redraw without touching
                    // the flag, and unknown actions do nothing.
                    switch (action2) {
                        case "PLAYING_RADIO":
                            RadioPlayerService.isPlaying = true;
                            this.activity.updatePlayButton();
                            return;
                        case "PAUSED_RADIO":
                        case "STOPPED_RADIO":
                            RadioPlayerService.isPlaying = false;
                            this.activity.updatePlayButton();
                            return;
                        case "BUFFERING_RADIO":
                        case "ERROR_RADIO":
                            this.activity.updatePlayButton();
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
        }
    }
}
