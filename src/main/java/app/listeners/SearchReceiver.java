/*
 * Receives broadcasts for the search screen, by type code. Type 0 shows a short toast for the two
 * connectivity actions. Any other type maps player actions to a local code, then updates the
 * shared RadioPlayerService.isPlaying flag and the play button.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.telvanex.radio.south.sudan.activities.ActivitySearch;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;

import logging.AppLogger;

public final class SearchReceiver extends BroadcastReceiver {

    public final ActivitySearch activity;
    public final int type;

    public SearchReceiver(ActivitySearch activitySearch, int i) {
        this.type = i;
        this.activity = activitySearch;
    }

    @Override
    public final void onReceive(Context context, Intent intent2) {
        int i;
        switch (this.type) {
            case 0:
                String action = intent2.getAction();
                AppLogger.tag("ServiceReceiver").debug("Action : %s", action);
                // Connectivity is shown to the user as a toast with fixed English text, while
                // other actions and a null action are ignored.
                if (action != null) {
                    if (action.equals("CONNECTIVITY_LOST")) {
                        Toast.makeText(context, "Internet connection lost", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (action.equals("CONNECTIVITY_CHANGE")) {
                        Toast.makeText(context, "Internet connection Available", Toast.LENGTH_SHORT).show();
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
                // A null action skips both switches, since switching on a null string would throw.
                if (action2 != null) {
                    // The action is first turned into a code: playing 1, paused 2, buffering 3,
                    // stopped 4, error 0, and anything else -1.
                    switch (action2) {
                        case "PLAYING_RADIO":
                            i = 1;
                            break;
                        case "PAUSED_RADIO":
                            i = 2;
                            break;
                        case "STOPPED_RADIO":
                            i = 4;
                            break;
                        case "BUFFERING_RADIO":
                            i = 3;
                            break;
                        case "ERROR_RADIO":
                            i = 0;
                            break;
                        default:
                            i = -1;
                            break;
                    }
                    // Codes 0 and 3 break out to the redraw below without touching isPlaying. Code
                    // 1 sets it true, and 2 and 4 set it false, before redrawing, while -1 returns
                    // with nothing done. For example, BUFFERING_RADIO gives 3, reaches the break,
                    // and only updatePlayButton runs.
                    switch (i) {
                        case 0:
                        case 3:
                            break;
                        case 1:
                            RadioPlayerService.isPlaying = true;
                            this.activity.updatePlayButton();
                            return;
                        case 2:
                        case 4:
                            RadioPlayerService.isPlaying = false;
                            this.activity.updatePlayButton();
                            return;
                        default:
                            return;
                    }
                    // Reached only for error and buffering.
                    this.activity.updatePlayButton();
                    return;
                }
                return;
        }
    }
}
