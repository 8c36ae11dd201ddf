package base;

import androidx.appcompat.app.AppCompatActivity;

/** The app's base activity. */
public class BaseActivity extends AppCompatActivity {
}
