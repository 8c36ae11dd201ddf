package com.telvanex.radio.south.sudan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;

import app.listeners.MainDialogClickListener;

import app.radio.FavouritesFragment;
import base.BaseScreen;
import toolbar.ContextProvider;

/** The main screen: a tab for each list of radios, the player bar and the ads. */
public class MainActivity extends BaseScreen {
    public View mainLayout;
    public View playerLayout;
    /** The tabs, in order; newScreen makes the fragment each one shows. */
    private final int[] tabTitles = {R.string.tab_categories, R.string.tab_radios, R.string.tab_favourites};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mainLayout = findViewById(R.id.main_layout);
        playerLayout = findViewById(R.id.player_layout);
        TabLayout tabs = findViewById(R.id.tabs);
        for (int title : tabTitles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showScreen(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (savedInstanceState == null) {
            showScreen(0);
        }
        startService(new Intent(this, RadioPlayerService.class));
    }

    /** Shows the player bar with the current radio, or stops playback and hides the bar. */
    public void setPlayerActive(boolean active) {
        if (!active && RadioPlayerService.service != null) {
            RadioPlayerService.service.stop();
        }
        ((TextView) findViewById(R.id.player_name)).setText(RadioPlayerService.currentRadio.streamUrl);
        playerLayout.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /** Back asks whether to exit; the screen is hidden behind the question until it is answered. */
    @Override
    public void onBackPressed() {
        mainLayout.setVisibility(View.INVISIBLE);
        new AlertDialog.Builder(this).setMessage(R.string.exit_question).setCancelable(false)
                .setPositiveButton(R.string.exit, new MainDialogClickListener(this, 0))
                .setNegativeButton(android.R.string.cancel, new MainDialogClickListener(this, 1)).show();
    }

    /** The exit was cancelled: the app carries on (MainDialogClickListener shows mainLayout again). */
    public void onExitCancelled() {
    }

    public ContextProvider getContextProvider() {
        return getSupportActionBar() == null ? null : new ContextProvider(getSupportActionBar());
    }

    private void showScreen(int position) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, newScreen(position)).commit();
    }

    private Fragment newScreen(int position) {
        switch (position) {
            case 2:
                return new FavouritesFragment();
            default:
                return new Fragment();
        }
    }
}
