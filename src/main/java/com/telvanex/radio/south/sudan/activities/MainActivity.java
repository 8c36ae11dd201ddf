package com.telvanex.radio.south.sudan.activities;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.telvanex.radio.south.sudan.R;

import base.BaseScreen;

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
    }

    private void showScreen(int position) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, newScreen(position)).commit();
    }

    private Fragment newScreen(int position) {
        switch (position) {
            default:
                return new Fragment();
        }
    }
}
