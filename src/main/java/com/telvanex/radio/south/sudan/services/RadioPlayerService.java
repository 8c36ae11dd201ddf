/*
 * Each play request stops the current stream, builds a new MediaPlayer for the radio's stream URL
 * and prepares it asynchronously, and onPrepared then starts it. The static fields hold the single
 * service, the playing flag and the current radio, so screens read them without binding. Every
 * state change goes out as a broadcast limited to this package. release is the one place the
 * player is cleared and both flags reset.
 */
package com.telvanex.radio.south.sudan.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.IBinder;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telvanex.radio.south.sudan.models.Radio;

import logging.AppLogger;

/**
 * Started service that plays one radio's stream (radio.streamUrl) with MediaPlayer. It tells the screens its
 * state by broadcast and pauses or resumes on the local broadcast "PlayPauseState".
 */
public class RadioPlayerService extends Service implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    public static RadioPlayerService service;
    public static boolean isPlaying;
    /**
     * Starts as a new Radio so screens can read its name before anything plays; play replaces it
     * before the service is started.
     */
    public static Radio currentRadio = new Radio();
    public static Object playbackQueue;

    private MediaPlayer player;
    /**
     * True only between onPrepared and release, so a play/pause broadcast while buffering or after
     * an error does nothing.
     */
    private boolean prepared;
    private final BroadcastReceiver playPause = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!prepared) return;
            // A paused player resumes through onPrepared, which starts it again and sends
            // PLAYING_RADIO.
            if (player.isPlaying()) {
                player.pause();
                isPlaying = false;
                send("PAUSED_RADIO");
            } else {
                onPrepared(player);
            }
        }
    };

    public static boolean isPlaying() {
        return isPlaying;
    }

    /** Plays this radio, in place of any other; source is the calling screen (unused). */
    public static void play(Context context, Radio radio, int source) {
        // Set at once, before the stream buffers, so screens show the new name while it loads.
        currentRadio = radio;
        context.startService(new Intent(context, RadioPlayerService.class).putExtra("radio", radio));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        LocalBroadcastManager.getInstance(this).registerReceiver(playPause, new IntentFilter("PlayPauseState"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start without a radio extra, as from MainActivity, leaves any playing stream as it is.
        Radio radio = (Radio) intent.getSerializableExtra("radio");
        if (radio != null) {
            // The old player is released first, sending STOPPED_RADIO if one existed, so at most
            // one stream plays.
            stop();
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnErrorListener(this);
            player.setOnCompletionListener(mp -> stop());
            try {
                player.setDataSource(radio.streamUrl);
                player.prepareAsync();
                // Sent once prepareAsync returns; the prepared or error callback follows later.
                send("BUFFERING_RADIO");
            } catch (Exception e) {
                AppLogger.error(e);
                // A failing data source goes through the same release and ERROR_RADIO path as a
                // player error.
                onError(player, 0, 0);
            }
        }
        return START_NOT_STICKY;
    }

    /** Starts (or resumes) the prepared stream. */
    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        mp.start();
        isPlaying = true;
        send("PLAYING_RADIO");
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        release();
        send("ERROR_RADIO");
        // Returning true marks the error handled, so MediaPlayer does not also call the completion
        // listener.
        return true;
    }

    public void stop() {
        if (player != null) {
            release();
            send("STOPPED_RADIO");
        }
    }

    /**
     * Needs a non-null player: stop checks for one, and the other callers have just created it or
     * are its callbacks.
     */
    private void release() {
        player.release();
        player = null;
        prepared = false;
        isPlaying = false;
    }

    private void send(String action) {
        // setPackage limits delivery to this app's own receivers.
        sendBroadcast(new Intent(action).setPackage(getPackageName()));
    }

    @Override
    public void onDestroy() {
        // Stopping before unregistering lets STOPPED_RADIO still go out, and no play/pause can
        // reach a released player.
        stop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(playPause);
        service = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
