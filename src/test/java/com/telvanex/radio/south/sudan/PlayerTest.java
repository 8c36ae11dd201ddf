/*
 * Robolectric tests of RadioPlayerService, its sleep timer receiver, and MainActivity's player bar
 * and exit dialog. start() builds MainActivity, takes the service start it recorded and creates
 * the service under a ServiceController, since Robolectric only records startService; play()
 * forwards each later start to that service by hand. The create listener collects every media
 * player in creation order, and sent() drains the recorded broadcasts, so each assertion sees only
 * actions since the previous drain.
 */
package com.telvanex.radio.south.sudan;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;
import com.telvanex.radio.south.sudan.services.SleepTimerBroadCastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.config.AppConstants;
import radioapi.RadioApiServer;

/** The player service, the sleep timer, the main screen's player bar and exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    private final RadioApiServer server = TestSupport.startApi(TestSupport.DATA);
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private MainActivity main;
    private ServiceController<RadioPlayerService> service;

    @Before
    public void start() {
        // Set before the activity is built so no player is created unseen.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RadioPlayerService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(RadioPlayerService.class, started).create();
    }

    @After
    public void stop() {
        service.destroy();
        server.stop();
    }

    /** Plays a radio of the stand-in's data as the screens do; the host starts the service. */
    private Radio play(String name, String stream, MediaInfo media) {
        // The radio always has id "1"; a path such as "stream/music1" is appended to
        // AppConstants.baseUrl, which startApi pointed at the local server.
        Radio radio = new Radio("1", name, "", "", AppConstants.baseUrl + stream);
        // ShadowMediaPlayer needs media info for a data source before a player uses it; here
        // 600000 ms long with a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio.streamUrl), media);
        RadioPlayerService.play(main, radio, 1);
        // The start intent is only recorded, so it is delivered to the controller's service here.
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        // One second covers the 100 ms preparation, so playback has started on return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return radio;
    }

    /** The player's broadcasts since the last call, in order. */
    private List<String> sent() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            assertEquals(app.getPackageName(), intent.getPackage());
            actions.add(intent.getAction());
        }
        shadowOf(app).clearBroadcastIntents();
        return actions;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void playPause() {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("PlayPauseState"));
        idle();
    }

    @Test
    public void playsAndSwitchesStreamsWithThePlayerBar() {
        play("Juba Beats FM", "stream/music1", new MediaInfo(600_000, 100));
        assertEquals(asList("BUFFERING_RADIO", "PLAYING_RADIO"), sent());
        assertTrue(RadioPlayerService.isPlaying());
        main.setPlayerActive(true);
        assertEquals(View.VISIBLE, main.playerLayout.getVisibility());
        // shown() indents by depth, so the single space shows the name is a direct child of
        // playerLayout.
        assertEquals(" Juba Beats FM\n", TestSupport.shown(main.playerLayout, ""));

        Radio nile = play("Nile Rhythm Radio", "stream/music2", new MediaInfo(600_000, 100));
        // Switching streams first stops the old one: STOPPED comes before the new BUFFERING, the
        // first player ends in END state and a second player takes the new URL.
        assertEquals(asList("STOPPED_RADIO", "BUFFERING_RADIO", "PLAYING_RADIO"), sent());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(DataSource.toDataSource(nile.streamUrl), players.get(1).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertSame(nile, RadioPlayerService.currentRadio);

        playPause();
        playPause();
        assertEquals(asList("PAUSED_RADIO", "PLAYING_RADIO"), sent());
        main.setPlayerActive(false);
        assertEquals(asList("STOPPED_RADIO"), sent());
        assertFalse(RadioPlayerService.isPlaying());
        assertEquals(View.GONE, main.playerLayout.getVisibility());
    }

    @Test
    public void streamErrorIsBroadcast() {
        MediaInfo media = new MediaInfo(600_000, 100);
        // The error fires 500 ms into playback (what 1, extra 0), inside play()'s one-second idle.
        media.scheduleErrorAtOffset(500, 1, 0);
        play("Juba News Hour", "stream/news1", media);
        playPause(); // nothing left to resume
        assertEquals(asList("BUFFERING_RADIO", "PLAYING_RADIO", "ERROR_RADIO"), sent());
        assertFalse(RadioPlayerService.isPlaying());
    }

    @Test
    public void sleepTimerPausesOrCancelsAndResetsTheTimer() {
        play("Sudd Sounds", "stream/music3", new MediaInfo(600_000, 100));
        sent();
        SharedPreferences prefs = app.getSharedPreferences("radio_prefs", Context.MODE_PRIVATE);
        SleepTimerBroadCastReceiver receiver = new SleepTimerBroadCastReceiver();
        // Each case: action, expected toast, broadcasts, and whether sleep_timer_on is still true.
        // With "true" the time must stay 9; otherwise both keys must have been written back to
        // false and 0, since the defaults true and 1 would expose a removed key.
        String[][] cases = {{"alarmCancel", "Sleep timer cancelled", "[]", "false"},
                {"alarmForShutDown", "Sleep timer finished: playback stopped", "[PAUSED_RADIO]", "false"},
                {null, "Sleep timer finished: playback stopped", "[PAUSED_RADIO]", "true"}}; // no action: pauses
        for (String[] c : cases) {
            // A pausing case leaves playback paused, so the next case resumes first and always
            // starts from playing.
            if (!RadioPlayerService.isPlaying()) playPause();
            sent();
            prefs.edit().putBoolean("sleep_timer_on", true).putLong("sleep_timer_time", 9L).commit();
            // The receiver is called directly with the action under test; a null action gives an
            // intent with none.
            receiver.onReceive(app, new Intent(app, SleepTimerBroadCastReceiver.class).setAction(c[0]));
            idle();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            assertEquals(c[2], sent().toString());
            assertEquals(c[3], "" + prefs.getBoolean("sleep_timer_on", true));
            assertEquals(c[3].equals("true") ? 9L : 0L, prefs.getLong("sleep_timer_time", 1L));
        }
    }

    @Test
    public void exitDialogCancelsOrExits() {
        // Back hides mainLayout and shows the exit dialog; the negative button shows it again and
        // keeps the activity.
        main.onBackPressed();
        assertEquals(View.INVISIBLE, main.mainLayout.getVisibility());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        View exit = ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        // checkPermission allows everything so installing this manager and later clearing it with
        // null are not refused; only checkExit throws.
        System.setSecurityManager(new SecurityManager() { // turns System.exit into an exception
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException();
            }
        });
        try {
            // The exception from System.exit ends the click, and the steps the app took before
            // exiting can still be checked below.
            assertThrows(SecurityException.class, () -> {
                exit.performClick();
                idle();
            });
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
        // The exit path finished the activity, stopped the player service and killed its own
        // process, which ShadowProcess records instead of doing.
        assertEquals(RadioPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
