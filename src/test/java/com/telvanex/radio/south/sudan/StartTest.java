/*
 * Robolectric check that the splash screen finishes and opens MainActivity within two seconds of
 * clock, then that the main screen, once its requests to the local API server have answered, shows
 * the app name somewhere in its window; the whole visible text is printed for reading.
 */
package com.telvanex.radio.south.sudan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.telvanex.radio.south.sudan.activities.ActivitySplash;
import com.telvanex.radio.south.sudan.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import radioapi.RadioApiServer;

/** The start: the launcher screen opens the main screen, which is printed as a person would see it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final RadioApiServer server = TestSupport.startApi(TestSupport.DATA);

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void launcherOpensMainScreen() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // idleFor advances Robolectric's clock, so the splash delay passes without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        long end = System.currentTimeMillis() + 2000; // lets the screen's requests to the stand-in arrive
        while (System.currentTimeMillis() < end) {
            // Each pass also advances the clock by 50 ms, so delayed posts run alongside the
            // real-time wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        String shown = TestSupport.shown(main.getWindow().getDecorView(), "");
        System.out.println("The main screen shows:\n" + shown);
        // The full dump is the failure message.
        assertTrue(shown, shown.contains(main.getString(R.string.app_name)));
    }
}
