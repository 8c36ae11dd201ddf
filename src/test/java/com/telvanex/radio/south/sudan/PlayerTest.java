package com.telvanex.radio.south.sudan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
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
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

    /** Radios of the stand-in's data, as the API serves them (positional fields: id, name, genre, image, stream). */
    private Radio radio(String id, String name, String stream) {
        return new Radio(id, name, "", AppConstants.baseUrl + "img/x.png", AppConstants.baseUrl + stream);
    }

    @Before
    public void start() {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RadioPlayerService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(RadioPlayerService.class, started).create().startCommand(0, 1);
    }

    @After
    public void stop() {
        service.destroy();
        server.stop();
    }

    /** Plays the radio as the screens do, and lets the host hand the start on to the running service. */
    private void play(Radio radio) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio.city), new ShadowMediaPlayer.MediaInfo(600_000, 100));
        RadioPlayerService.play(main, radio, 1);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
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

    private void local(String action) {
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsAndSwitchesStreamsWithThePlayerBar() {
        Radio juba = radio("101", "Juba Beats FM", "stream/music1");
        Radio nile = radio("102", "Nile Rhythm Radio", "stream/music2");
        play(juba);
        assertEquals(Arrays.asList("BUFFERING_RADIO", "PLAYING_RADIO"), sent());
        assertTrue(RadioPlayerService.isPlaying());
        main.setPlayerActive(true);
        assertEquals(View.VISIBLE, main.playerLayout.getVisibility());
        assertTrue(TestSupport.shown(main.playerLayout, "").contains("Juba Beats FM"));

        play(nile);
        assertEquals(Arrays.asList("STOPPED_RADIO", "BUFFERING_RADIO", "PLAYING_RADIO"), sent());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(DataSource.toDataSource(nile.city), players.get(1).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        assertEquals(nile, RadioPlayerService.currentRadio);

        local("PlayPauseState");
        local("PlayPauseState");
        assertEquals(Arrays.asList("PAUSED_RADIO", "PLAYING_RADIO"), sent());

        main.setPlayerActive(false);
        assertEquals(Arrays.asList("STOPPED_RADIO"), sent());
        assertFalse(RadioPlayerService.isPlaying());
        assertEquals(View.GONE, main.playerLayout.getVisibility());
    }

    @Test
    public void streamErrorsAreBroadcast() {
        Radio news = radio("201", "Juba News Hour", "stream/news1");
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(600_000, 100);
        info.scheduleErrorAtOffset(500, 1, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(news.city), info);
        RadioPlayerService.play(main, news, 2);
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        local("PlayPauseState"); // nothing left to resume
        assertEquals(Arrays.asList("BUFFERING_RADIO", "PLAYING_RADIO", "ERROR_RADIO"), sent());
        assertFalse(RadioPlayerService.isPlaying());
    }

    @Test
    public void sleepTimerPausesAndEitherWayResetsTheTimer() {
        play(radio("103", "Sudd Sounds", "stream/music3"));
        sent();
        SharedPreferences prefs = app.getSharedPreferences("radio_prefs", Context.MODE_PRIVATE);
        SleepTimerBroadCastReceiver receiver = new SleepTimerBroadCastReceiver();
        for (String action : new String[] {"alarmCancel", "alarmForShutDown"}) {
            prefs.edit().putBoolean("sleep_timer_on", true).putLong("sleep_timer_time", 99L).commit();
            receiver.onReceive(app, new Intent(app, SleepTimerBroadCastReceiver.class).setAction(action));
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(prefs.getBoolean("sleep_timer_on", true));
            assertEquals(0L, prefs.getLong("sleep_timer_time", 1L));
            if (action.equals("alarmCancel")) {
                assertEquals(app.getString(R.string.sleep_timer_cancelled), ShadowToast.getTextOfLatestToast());
                assertEquals(Arrays.asList(), sent());
            }
        }
        assertEquals(app.getString(R.string.sleep_timer_finished), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("PAUSED_RADIO"), sent());

        // An alarm without an action still pauses a playing radio, and leaves the timer alone.
        local("PlayPauseState");
        sent();
        prefs.edit().putBoolean("sleep_timer_on", true).commit();
        receiver.onReceive(app, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("PAUSED_RADIO"), sent());
        assertTrue(prefs.getBoolean("sleep_timer_on", false));
    }

    @Test
    public void exitDialogCancelsOrExits() {
        main.onBackPressed();
        assertEquals(View.INVISIBLE, main.mainLayout.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.mainLayout.getVisibility());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            AlertDialog exit = dialog;
            assertThrows(RuntimeException.class, () -> {
                exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            });
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(main.isFinishing());
        assertEquals(RadioPlayerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
