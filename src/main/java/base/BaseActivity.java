/*
 * Shared by the app's activities: each records itself as the current activity when started, and
 * subclasses register broadcast receivers through one helper.
 */
package base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.telvanex.radio.south.sudan.activities.MyApplication;

/** The app's base activity. */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onStart() {
        super.onStart();
        // Set on every onStart, so it names the most recently started activity;
        // MyApplication.instance must already exist.
        MyApplication.instance.currentActivity = this;
    }

    /** Registers a receiver of the app's own broadcasts with these actions. */
    protected void register(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
