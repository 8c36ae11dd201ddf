package com.telvanex.radio.south.sudan.activities;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.work.Configuration;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;

/** The application: holds the HTTP request queue, analytics and whether a full-screen ad shows. */
public class MyApplication extends Application implements Configuration.Provider {
    public static MyApplication instance;
    public static FirebaseAnalytics analytics;
    public boolean isAdShowing;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // there is no google-services.json: Firebase is initialised by hand
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1")
                    .setApiKey("local")
                    .setProjectId("south-sudan-radio")
                    .build());
        }
        analytics = FirebaseAnalytics.getInstance(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        if (instance.requestQueue == null) {
            instance.requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            instance.requestQueue.start();
        }
        return instance.requestQueue;
    }

    public void addToRequestQueue(Request request) {
        getRequestQueue().add(request);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
