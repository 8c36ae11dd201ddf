package base;

import androidx.appcompat.app.AppCompatActivity;

import com.telvanex.radio.south.sudan.activities.MyApplication;

/** The app's base activity. */
public class BaseActivity extends AppCompatActivity {
    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.instance.currentActivity = this;
    }
}
