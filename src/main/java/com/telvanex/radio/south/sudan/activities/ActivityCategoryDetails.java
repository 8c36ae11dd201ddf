/*
 * Shows one category's radios with a player bar and two banners. onCreate decodes the category
 * from the intent, loads banners only when consent allows ads, wires the list and its listeners,
 * registers three receivers for player and connectivity broadcasts, syncs the player bar and
 * starts the first load. refresh posts a CategoryDetailsRunnable; handleResult takes a network
 * check's outcome and either requests the radios or shows the empty view.
 */
package com.telvanex.radio.south.sudan.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.models.Category;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;
import com.telvanex.radio.south.sudan.utilities.DatabaseHandler;
import com.telvanex.radio.south.sudan.utilities.NetworkUtil;
import com.telvanex.radio.south.sudan.utilities.StoreUserData;

import java.util.ArrayList;

import adapters.RadioListAdapter;
import app.listeners.ActionClickListener;
import app.listeners.CategoryDetailsCallback;
import app.listeners.CategoryDetailsReceiver;
import app.listeners.CategoryDetailsRunnable;
import app.listeners.StateCallback;
import base.BaseScreen;
import dialogs.RadioDialog;

/** One category's radios: opened from the categories grid with the category as JSON under key.EXTRA_OBJC. */
public class ActivityCategoryDetails extends BaseScreen {
    /**
     * Static, so they hold the views of the most recently created instance and outlive it.
     */
    public static View topAdView;
    public static View bottomAdView;
    public Category category;
    public ArrayList radioList = new ArrayList();
    public RadioListAdapter adapter;
    /** The radio the player bar shows, or null while it is hidden. */
    public Object nowPlaying;
    public RadioDialog radioDialog;
    public StoreUserData preferences;
    public DatabaseHandler databaseHandler;
    /** The favourite row's label in the open menu: add or remove. */
    public CharSequence favoriteLabel;
    public View playerLayout;
    private SwipeRefreshLayout swipeRefresh;
    private View progress;
    private View emptyView;
    /**
     * Receiver 0 gets STOPPED_RADIO, 1 the connectivity actions, 2 every player state;
     * STOPPED_RADIO reaches both 0 and 2.
     */
    private final CategoryDetailsReceiver[] receivers = {new CategoryDetailsReceiver(this, 0),
            new CategoryDetailsReceiver(this, 1), new CategoryDetailsReceiver(this, 2)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        // Gson fills the Category fields whose names match the JSON keys; the rest keep their
        // defaults.
        category = new Gson().fromJson(getIntent().getStringExtra("key.EXTRA_OBJC"), Category.class);
        preferences = new StoreUserData(this);
        playerLayout = findViewById(R.id.player_layout);
        topAdView = findViewById(R.id.top_ad_view);
        bottomAdView = findViewById(R.id.bottom_ad_view);
        // Banners load only when UMP consent says ads may be requested; otherwise both ad
        // containers stay empty.
        if (UserMessagingPlatform.getConsentInformation(this).canRequestAds()) {
            loadBanner((FrameLayout) topAdView);
            loadBanner((FrameLayout) bottomAdView);
        }
        progress = findViewById(R.id.progress);
        emptyView = findViewById(R.id.layout_empty);
        emptyView.setOnClickListener(new ActionClickListener(0, this));
        swipeRefresh = findViewById(R.id.swipe_refresh);
        swipeRefresh.setOnRefreshListener(new CategoryDetailsCallback(this, 0));
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RadioListAdapter(this, list, radioList);
        // The kind-0 callback class handles both row taps and pull to refresh; kind 1 handles the
        // options button.
        adapter.clickListener = new CategoryDetailsCallback(this, 0);
        adapter.optionsListener = new CategoryDetailsCallback(this, 1);
        list.setAdapter(adapter);
        register(receivers[0], "STOPPED_RADIO");
        register(receivers[1], "CONNECTIVITY_LOST", "CONNECTIVITY_CHANGE");
        register(receivers[2], "PLAYING_RADIO", "PAUSED_RADIO", "STOPPED_RADIO", "BUFFERING_RADIO", "ERROR_RADIO");
        // The bar starts shown only if the service is already playing.
        refreshPlayer(RadioPlayerService.isPlaying());
        refresh(0);
    }

    @Override
    protected void onDestroy() {
        // Unregisters all three receivers registered in onCreate, so the activity does not leak
        // them.
        for (CategoryDetailsReceiver receiver : receivers) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /** Loads the radios again: 0 with the progress shown (start, or a tap on the empty view), 1 from pull to refresh. */
    public void refresh(int mode) {
        showEmpty(false);
        // Mode 1 leaves the progress view hidden because the pull-to-refresh spinner is already
        // showing.
        showProgress(mode == 0);
        // Posting to the main looper defers the load until the current callback, such as onCreate,
        // has returned.
        new Handler(Looper.getMainLooper()).post(new CategoryDetailsRunnable(this, mode));
    }

    public void reload() {
        // Checks connectivity at call time and hands the result to StateCallback type 0.
        new StateCallback(this, NetworkUtil.isNetworkAvailable(this), 0).onTrigger();
    }

    /** Online: requests the radios; offline: the empty view. */
    public void handleResult(boolean online) {
        if (online) {
            new CategoryDetailsCallback(this, 0).onComplete();
        } else {
            showProgress(false);
            showEmpty(true);
        }
    }

    public void showProgress(boolean show) {
        progress.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding also stops the pull-to-refresh spinner, so one call ends both indicators
        // whichever one started the load.
        if (!show) {
            swipeRefresh.setRefreshing(false);
        }
    }

    public void showEmpty(boolean show) {
        emptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Shows the player bar with the current radio, or hides it. */
    public void refreshPlayer(boolean show) {
        // The radio is taken from the service's static currentRadio at this moment.
        nowPlaying = show ? RadioPlayerService.currentRadio : null;
        playerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        updatePlayButton();
    }

    /**
     * Pause icon while the service plays, play icon otherwise; the name is read directly from
     * RadioPlayerService.currentRadio.
     */
    public void updatePlayButton() {
        ((ImageView) findViewById(R.id.player_button)).setImageResource(RadioPlayerService.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        ((TextView) findViewById(R.id.player_name)).setText(RadioPlayerService.currentRadio.name);
    }
}
