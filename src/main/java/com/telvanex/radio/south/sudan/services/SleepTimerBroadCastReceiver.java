/*
 * Handles the sleep timer's alarm broadcasts. On alarmForShutDown it shows a toast and sends a
 * local PlayPauseState broadcast. On alarmCancel it only shows a toast. After any action,
 * including unknown ones, it records the timer as off with time 0 through StoreUserData.
 */
package com.telvanex.radio.south.sudan.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telvanex.radio.south.sudan.utilities.StoreUserData;

import logging.AppLogger;

public class SleepTimerBroadCastReceiver extends BroadcastReceiver {

    public StoreUserData userData;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            try {
                userData = new StoreUserData(context);
                // A null action throws here and is handled by the catch below.
                if (intent.getAction().equals("alarmForShutDown")) {
                    Toast.makeText(context, context.getString(2131820853), Toast.LENGTH_SHORT)
                            .show();
                    Intent intentStop = new Intent("PlayPauseState");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intentStop);
                } else if (intent.getAction().equals("alarmCancel")) {

                    Toast.makeText(context, context.getString(2131820848), Toast.LENGTH_SHORT)
                            .show();
                }
                userData.setSleepTimerOn(false);
                userData.setSleepTimerTime(0L);
            } catch (Exception e) {
                // On any failure, PlayPauseState is still sent when RadioPlayerService reports
                // playback, and the stored timer fields may not be reset.
                if (RadioPlayerService.isPlaying()) {
                    Intent intentStop = new Intent("PlayPauseState");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intentStop);
                }
                AppLogger.error(e);
            }
        }
    }
}
