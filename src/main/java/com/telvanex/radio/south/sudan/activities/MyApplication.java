/*
 * Makes itself a static singleton at process start, initialises Firebase and analytics, and
 * forwards system connectivity changes to NetworkChangeReceiver. It watches the process lifecycle
 * so that every return to the foreground tries the app open ad over currentActivity. It also
 * builds one Volley request queue lazily and supplies a default WorkManager configuration.
 */
package com.telvanex.radio.south.sudan.activities;

import android.app.Activity;
import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.work.Configuration;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.telvanex.radio.south.sudan.services.NetworkChangeReceiver;
import com.google.android.ump.UserMessagingPlatform;
import com.telvanex.radio.south.sudan.R;

import app.ads.AppOpenAdManager;

/** The application: holds the HTTP request queue, analytics and whether a full-screen ad shows. */
public class MyApplication extends Application implements Configuration.Provider {
    public static MyApplication instance;
    public static FirebaseAnalytics analytics;
    public boolean isAdShowing;
    private RequestQueue requestQueue;
    public final AppOpenAdManager appOpenAdManager = new AppOpenAdManager();
    /** The started screen, over which the app open ad shows. */
    public Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, because getInstance, getRequestQueue and the screens reach the application
        // through this field.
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
        // system connectivity changes become the app's CONNECTIVITY_* broadcasts (a manifest entry is ignored since API 24)
        registerReceiver(new NetworkChangeReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // ProcessLifecycleOwner sends ON_START when the first screen starts and again on each
        // return from the background, not on every screen change.
        ProcessLifecycleOwner.get().getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_START) {
                showAppOpenAd();
            }
        });
    }

    /** On start or back in the foreground: the app open ad, once ads may be requested. */
    public void showAppOpenAd() {
        // Both checks must pass: without a started screen there is nothing to show the ad over,
        // and without consent allowing ad requests nothing is shown.
        if (currentActivity != null && UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            appOpenAdManager.showAdIfAvailable(currentActivity, getString(R.string.ad_app_open));
        }
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static RequestQueue getRequestQueue() {
        // Built on first use, with no cache, so every request goes to the network; it must not be
        // called before onCreate sets instance.
        if (instance.requestQueue == null) {
            instance.requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            // A hand-built RequestQueue handles nothing until start is called.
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
        // WorkManager asks this Configuration.Provider for its setup on demand; here that is the
        // default configuration.
        return new Configuration.Builder().build();
    }
}
