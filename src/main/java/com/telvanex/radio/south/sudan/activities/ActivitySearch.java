/*
 * Opens with the query typed on the main screen already in the search box. The query goes into a
 * ScreenHolder fragment that fills the search container, and SearchQueryListener updates that
 * holder as the text changes. Two SearchReceiver instances listen, one for the connectivity
 * broadcasts and one for the player's state broadcasts. updatePlayButton redraws the play icon and
 * radio name from RadioPlayerService's static state.
 */
package com.telvanex.radio.south.sudan.activities;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;

import java.util.Objects;

import app.listeners.SearchReceiver;
import app.radio.ScreenHolder;
import app.radio.SearchQueryListener;
import base.BaseActivity;

/** The search screen: a search box over every radio, and the player's state. */
public class ActivitySearch extends BaseActivity {
    /** The intent extra with the query typed on the main screen. */
    public static final String EXTRA_QUERY = "query";
    public SearchView searchView;
    private ImageView playButton;
    private TextView playerName;
    /**
     * The 0 and 1 are handed to SearchReceiver so its two instances can be told apart.
     */
    private final SearchReceiver connectivityReceiver = new SearchReceiver(this, 0);
    private final SearchReceiver playerReceiver = new SearchReceiver(this, 1);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        searchView = findViewById(R.id.search_view);
        playButton = findViewById(R.id.search_play_button);
        playerName = findViewById(R.id.search_player_name);
        ScreenHolder holder = new ScreenHolder();
        // Objects.toString turns a missing extra into an empty query, so neither the box nor the
        // holder ever gets null.
        holder.searchQuery = Objects.toString(getIntent().getStringExtra(EXTRA_QUERY), "");
        searchView.setQuery(holder.searchQuery, false);
        searchView.setOnQueryTextListener(new SearchQueryListener(holder));
        getSupportFragmentManager().beginTransaction().replace(R.id.search_container, holder).commit();
        // Registered here and unregistered in onDestroy, so the two calls must stay paired.
        register(connectivityReceiver, "CONNECTIVITY_LOST", "CONNECTIVITY_CHANGE");
        register(playerReceiver, "PLAYING_RADIO", "PAUSED_RADIO", "STOPPED_RADIO", "BUFFERING_RADIO", "ERROR_RADIO");
        // Run once at start so the bar matches the player before any state broadcast arrives.
        updatePlayButton();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(playerReceiver);
        super.onDestroy();
    }

    /** Shows whether the player plays, and which radio. */
    public void updatePlayButton() {
        playButton.setImageResource(RadioPlayerService.isPlaying() ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        playerName.setText(RadioPlayerService.currentRadio.name);
    }
}
