/*
 * Shows the radios saved in the local database as a list, with an empty-state view,
 * pull-to-refresh and a search action in the menu. onCreateView inflates the layout, logs an
 * analytics select_content event, creates the DatabaseHandler, fills the adapter from
 * getAllRadios, calls loadRadios(true) and wires refresh to FavouritesCallbacks. onLoadData
 * rebuilds the adapter from the database, attaches the item click and options listeners, and is
 * called by FavouriteActionListener after a removal. The fragment is registered with EventBus only
 * between onStart and onStop. Public fields are read directly by the listener classes.
 */
package app.radio;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.activities.MyApplication;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;
import com.telvanex.radio.south.sudan.utilities.DatabaseHandler;
import com.telvanex.radio.south.sudan.utilities.StoreUserData;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import search.SearchQueryListener;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import adapters.RadioListAdapter;
import animation.RecyclerItemAnimator;
import base.BaseActivity;
import base.BaseFragment;
import dialogs.RadioDialog;
import events.ThemeChangeEvent;
import logging.AppLogger;

public class FavouritesFragment extends BaseFragment {
    public StoreUserData userData;
    public BaseActivity activity;
    public DatabaseHandler database;
    public View rootView;
    public RecyclerView recyclerView;
    /**
     * Raw list that is replaced with a new getAllRadios result on each load rather than updated in
     * place.
     */
    public ArrayList radios = new ArrayList<>();
    public RadioListAdapter adapter;
    public RadioDialog dialog;
    public LinearLayout emptyView;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Holds the dialog's prompt text, which FavouriteActionListener compares against the add and
     * remove strings; it starts null.
     */
    public CharSequence query = null;
    public final String logTag = getClass().getName();

    // get theme changes subscriber
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void themeChange(ThemeChangeEvent message) {
        throw null;
    }

    @Override
    public void onLoadData() {
        // The player service's static queue is replaced before the list is rebuilt, and this runs
        // even if the reload below throws.
        RadioPlayerService.playbackQueue = getPlaybackQueue();

        try {
            // Get all radios from local database
            this.radios = this.database.getAllRadios();
            // Each load creates a new adapter, so the listeners must be attached again.
            // FavouritesCallbacks is told apart by its int: 0 for refresh, 1 for clickListener and
            // 2 for optionsListener.
            this.adapter = new RadioListAdapter(this.getHostActivity(), this.recyclerView, this.radios);
            this.recyclerView.setAdapter(this.adapter);
            this.adapter.clickListener = new FavouritesCallbacks(this, 1);
            this.adapter.optionsListener = new FavouritesCallbacks(this, 2);
            // INVISIBLE keeps the empty view's space in the layout, unlike GONE.
            if (radios.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }

        // Set even when loading threw, because the catch above swallows the exception.
        calledSuper = true;
    }

    @Override
    public void onEmpty() {
        calledSuper = true;
        AppLogger.tag(logTag)
                .info("Empty");
    }

    @Override
    public void onStart() {
        // Registering in onStart and unregistering in onStop delivers themeChange events only
        // while the fragment is started and keeps registrations paired.
        super.onStart();
        // register for event bus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregister from event bus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        try {
            MenuItem searchMenuItem = menu.findItem(R.id.menu_search);
            // The cast throws when the host is not a MainActivity; the catch below then leaves the
            // menu item without a search view.
            ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
            // Throws when the host has no action bar; the catch below then leaves the menu
            // item without a search view.
            Objects.requireNonNull(actionBar);
            Context context = actionBar.getThemedContext();
            SearchView searchView = new SearchView(context);
            // The flags show the item in the bar when there is room and keep the search view
            // collapsed to an icon until it is tapped.
            searchMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            searchMenuItem.setActionView(searchView);
            // Query text events go to a SearchQueryListener that holds this fragment.
            searchView.setOnQueryTextListener(new SearchQueryListener(29, this));
        } catch (Exception e) {
            AppLogger.error(e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container) {
        activity = getHostActivity();
        // Inflated with a null parent, so the root's layout params are not resolved against
        // container.
        rootView = inflater.inflate(R.layout.layout_radios, null);
        this.userData = new StoreUserData(this.getHostActivity());
        swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh);
        swipeRefresh.setColorSchemeResources(
                R.color.blue_500, R.color.red_500, R.color.green_500);
        // Ad view
        RelativeLayout layoutAds = (RelativeLayout) activity.findViewById(R.id.layout_ads);
        // Firebase analytics
        try {
            // The return values are not used; events are sent through MyApplication.analytics.
            FirebaseApp.getApps(activity);
            FirebaseAnalytics.getInstance(activity);
            Bundle bundle = new Bundle();
            bundle.putString("item_id", getResources().getString(R.string.analytics_item_id_favourites));
            bundle.putString("item_name", getResources().getString(R.string.analytics_item_name_favourites));
            MyApplication.analytics.logEvent("select_content", bundle);
            MyApplication.analytics.setAnalyticsCollectionEnabled(true);
            // The timeout is in milliseconds: 1,000,000 ms is about 16.7 minutes.
            MyApplication.analytics.setSessionTimeoutDuration(1000000L);
        } catch (Exception e) {
            AppLogger.error(e);
        }
        try {
            emptyView = (LinearLayout) rootView.findViewById(R.id.layout_empty);
            // Recycler view
            recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this.getHostActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new RecyclerItemAnimator());
            // onLoadData and FavouriteActionListener rely on this handler; it is created only
            // here.
            this.database = new DatabaseHandler(this.getHostActivity());
            // Get all radios from local database
            this.radios = this.database.getAllRadios();
            this.adapter = new RadioListAdapter(this.getHostActivity(), this.recyclerView, this.radios);
            this.recyclerView.setAdapter(this.adapter);
            // Same empty-state rule as onLoadData: INVISIBLE when at least one radio is saved.
            if (radios.isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.INVISIBLE);
            }

            loadRadios(true);
        } catch (Exception e) {
            AppLogger.error(e);
        }
        // Set outside the try, so pull-to-refresh is wired even when list setup failed.
        swipeRefresh.setOnRefreshListener(new FavouritesCallbacks(this, 0));
        return rootView;
    }
}
