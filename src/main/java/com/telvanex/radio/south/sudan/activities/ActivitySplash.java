/*
 * Shows the splash layout, then after 1500 ms runs SplashCallback's onTrigger on the main thread;
 * openMain starts MainActivity.
 */
package com.telvanex.radio.south.sudan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.telvanex.radio.south.sudan.R;

import app.listeners.SplashCallback;
import base.BaseActivity;

/** The launcher screen: shows the app's name briefly, then opens the main screen. */
public class ActivitySplash extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        SplashCallback callback = new SplashCallback(this, 0);
        new Handler(Looper.getMainLooper()).postDelayed(callback::onTrigger, 1500);
    }

    public void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps the splash out of the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
}
