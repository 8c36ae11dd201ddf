/*
 * Builds three tabs from tabTitles and swaps the fragment in fragment_container whenever a tab is
 * selected, with newScreen mapping a position to a fresh fragment. At start it asks the User
 * Messaging Platform for consent and hands the outcome to MainActivityCallback; requestConsent
 * shows the form when it is required, and initializeAds starts the Mobile Ads SDK, both banners,
 * the app open ad and the interstitial. It also creates the in-app update holder and starts
 * RadioPlayerService. setPlayerActive ties the player bar to the service's static state, and Back
 * goes through a confirmation dialog.
 */
package com.telvanex.radio.south.sudan.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.MobileAds;
import com.google.android.material.tabs.TabLayout;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;
import com.telvanex.radio.south.sudan.utilities.AppBarLayoutBehavior;

import app.ads.InterstitialAdManager;
import app.listeners.MainActivityCallback;
import app.listeners.MainDialogClickListener;
import app.radio.CategoryReceiverBase;
import app.radio.FavouritesFragment;
import app.radio.RadioListFragment;

import base.BaseScreen;
import updates.UpdateHolder;

/** The main screen: a tab for each list of radios, the player bar and the ads. */
public class MainActivity extends BaseScreen {
    public View mainLayout;
    public View playerLayout;
    /** The banners' containers; the app open ad hides them while it shows. */
    public static View topAdView;
    public static View bottomAdView;
    /**
     * Its consentInformation stays null until onCreate fills it from UserMessagingPlatform.
     */
    public final ConsentManager consentManager = new ConsentManager();

    /** What the consent SDK knows of the user's consent. */
    public static final class ConsentManager {
        public ConsentInformation consentInformation;
    }
    /** The tabs, in order; newScreen makes the fragment each one shows. */
    private final int[] tabTitles = {R.string.tab_categories, R.string.tab_radios, R.string.tab_favourites};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        mainLayout = findViewById(R.id.main_layout);
        playerLayout = findViewById(R.id.player_layout);
        // Kept in static fields so code outside this activity can reach the banner containers;
        // they point at this activity's views until the next onCreate replaces them.
        topAdView = findViewById(R.id.top_ad_view);
        bottomAdView = findViewById(R.id.bottom_ad_view);
        ((CoordinatorLayout.LayoutParams) findViewById(R.id.app_bar).getLayoutParams()).setBehavior(new AppBarLayoutBehavior());
        TabLayout tabs = findViewById(R.id.tabs);
        // Tabs are added in tabTitles order, so tab position i shows what newScreen(i) builds;
        // reordering one without the other shows the wrong list.
        for (int title : tabTitles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        // Added after the tabs, so the automatic selection of the first added tab calls no
        // showScreen; a reselected tab is not reloaded either.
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
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // already in the container, and replacing it here would load the list twice.
        if (savedInstanceState == null) {
            showScreen(0);
        }
        // Consent first (the form when required); the ads load once they may be requested.
        MainActivityCallback consent = new MainActivityCallback(this);
        consentManager.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // Success goes to consent.onTrigger and failure to onConsentFormDismissed, both on the
        // MainActivityCallback made just above.
        consentManager.consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                consent::onTrigger, consent::onConsentFormDismissed);
        // The holder is not kept in a field; only its constructor runs here.
        new UpdateHolder(this, AppUpdateManagerFactory.create(this));
        // Started without a radio extra, so onStartCommand plays nothing and the service only
        // comes to exist, setting its static service field.
        startService(new Intent(this, RadioPlayerService.class));
    }

    public void requestConsent() {
        // The listener runs whether or not a form had to be shown, so the flow carries on either
        // way.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, new MainActivityCallback(this));
    }

    public void initializeAds() {
        // The SDK is started before any load; the app open ad goes through MyApplication's manager
        // so it can later be shown over whichever screen is current.
        MobileAds.initialize(this);
        loadBanner((FrameLayout) topAdView);
        loadBanner((FrameLayout) bottomAdView);
        MyApplication.instance.appOpenAdManager.loadAd(this, getString(R.string.ad_app_open));
        InterstitialAdManager.getInstance().loadAd(this);
    }

    /** Online: the shown tab loads again (as the category details screen does); offline it keeps what it shows. */
    public void handleResult(boolean online) {
        if (online) {
            // Reloads by replacing the selected tab's fragment with a new one;
            // getSelectedTabPosition gives -1 when no tab is selected, which newScreen turns into
            // a blank Fragment.
            showScreen(((TabLayout) findViewById(R.id.tabs)).getSelectedTabPosition());
        }
    }

    /** The search box in the bar opens the search screen with what was typed. */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        ((SearchView) menu.findItem(R.id.search_radios).getActionView()).setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks the submit as handled; returning false from text changes
                // leaves typing to the SearchView's own handling.
                startActivity(new Intent(MainActivity.this, ActivitySearch.class).putExtra(ActivitySearch.EXTRA_QUERY, query));
                return true;
            }

            @Override
            public boolean onQueryTextChange(String text) {
                return false;
            }
        });
        return true;
    }

    /** Shows the player bar with the current radio, or stops playback and hides the bar. */
    public void setPlayerActive(boolean active) {
        // The static service field is null before the service's onCreate and after its onDestroy,
        // so stopping is skipped then.
        if (!active && RadioPlayerService.service != null) {
            RadioPlayerService.service.stop();
        }
        ((TextView) findViewById(R.id.player_name)).setText(RadioPlayerService.currentRadio.name);
        playerLayout.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    /** Back asks whether to exit; the screen is hidden behind the question until it is answered. */
    @Override
    public void onBackPressed() {
        // INVISIBLE rather than GONE keeps the layout's size, so nothing reflows, and
        // setCancelable(false) means only a button ends the dialog.
        mainLayout.setVisibility(View.INVISIBLE);
        new AlertDialog.Builder(this).setMessage(R.string.exit_question).setCancelable(false)
                .setPositiveButton(R.string.exit, new MainDialogClickListener(this, 0))
                .setNegativeButton(android.R.string.cancel, new MainDialogClickListener(this, 1)).show();
    }

    /** The exit was cancelled: the app carries on (MainDialogClickListener shows mainLayout again). */
    public void onExitCancelled() {
    }

    private void showScreen(int position) {
        // Replacing rather than adding keeps a single tab's fragment in the container; commit is
        // asynchronous, so the new fragment appears after this returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, newScreen(position)).commit();
    }

    private Fragment newScreen(int position) {
        switch (position) {
            case 0:
                return new CategoryReceiverBase();
            case 1:
                return new RadioListFragment();
            case 2:
                return new FavouritesFragment();
            default:
                // Any other position, such as -1, gives a blank fragment instead of throwing.
                return new Fragment();
        }
    }
}
