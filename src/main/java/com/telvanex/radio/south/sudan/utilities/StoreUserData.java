/*
 * Wraps one private SharedPreferences file: integers are read with 0 when absent, and the sleep
 * timer's on flag and time are written with apply.
 */
package com.telvanex.radio.south.sudan.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/** The user's stored settings: the theme and the sleep timer. */
public class StoreUserData {
    private final SharedPreferences preferences;

    public StoreUserData(Context context) {
        preferences = context.getSharedPreferences("radio_prefs", Context.MODE_PRIVATE);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void setSleepTimerOn(boolean on) {
        // apply returns at once and writes in the background, but a read right after already sees
        // the new value in memory.
        preferences.edit().putBoolean("sleep_timer_on", on).apply();
    }

    public void setSleepTimerTime(long time) {
        preferences.edit().putLong("sleep_timer_time", time).apply();
    }
}
