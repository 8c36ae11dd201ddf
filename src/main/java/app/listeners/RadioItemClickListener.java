/*
 * Handles the taps of a category screen's radio menu: the sleep timer goes to preferences and the
 * alarm service, the favourite to the database table, and the menu is closed in every case.
 */
package app.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.services.SleepTimerBroadCastReceiver;
import com.telvanex.radio.south.sudan.utilities.StoreUserData;

/** A row of a radio's menu in a category: action 0 sets the sleep timer, 1 adds or removes the favourite. */
public final class RadioItemClickListener implements View.OnClickListener {
    /** How long the sleep timer lets the radio play. */
    public static final long SLEEP_TIME = 30 * 60 * 1000L;
    public final ActivityCategoryDetails activity;
    public final Radio radio;
    public final int action;

    public RadioItemClickListener(ActivityCategoryDetails activity, Radio radio, int action) {
        this.activity = activity;
        this.radio = radio;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action == 0) {
            // One deadline, 1,800,000 ms after now, is both saved in preferences and used as the
            // alarm time, so the two agree.
            long time = System.currentTimeMillis() + SLEEP_TIME;
            StoreUserData userData = new StoreUserData(activity);
            userData.setSleepTimerOn(true);
            userData.setSleepTimerTime(time);
            // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every tap,
            // so setting it again replaces the earlier alarm rather than adding one;
            // FLAG_IMMUTABLE is required on Android 12 and up.
            Intent intent = new Intent(activity, SleepTimerBroadCastReceiver.class).setAction("alarmForShutDown");
            ((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).set(AlarmManager.RTC_WAKEUP, time,
                    PendingIntent.getBroadcast(activity, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else if (activity.getString(R.string.favorites).contentEquals(activity.favoriteLabel)) {
            // Any action other than 0 arrives here: when the menu's label equals the favourites
            // string the radio is added, otherwise it is removed; contentEquals compares the text
            // whatever CharSequence type the label is.
            activity.databaseHandler.addRadio(radio);
            Toast.makeText(activity, R.string.add_success, Toast.LENGTH_SHORT).show();
        } else {
            activity.databaseHandler.removeRadio(radio);
            Toast.makeText(activity, R.string.remove_success, Toast.LENGTH_SHORT).show();
        }
        activity.radioDialog.dismiss();
    }
}
