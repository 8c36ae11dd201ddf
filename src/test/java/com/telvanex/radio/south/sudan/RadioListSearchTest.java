package com.telvanex.radio.south.sudan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.telvanex.radio.south.sudan.activities.ActivitySearch;
import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;
import com.telvanex.radio.south.sudan.utilities.DatabaseHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.AppConstants;
import app.radio.RadioListFragment;
import radioapi.RadioApiServer;

/** The radio list tab and the search screen, against the radio API stand-in (14 radios with a stream). */
@RunWith(RobolectricTestRunner.class)
public class RadioListSearchTest {
    private final RadioApiServer server = TestSupport.startApi(TestSupport.DATA);
    private final DatabaseHandler favourites = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @After
    public void stop() {
        server.stop();
    }

    private static RecyclerView list(Activity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.radio_list);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == rows);
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_name)).getText().toString();
    }

    private static RadioListFragment screen(Activity activity, int container) {
        return (RadioListFragment) ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(container);
    }

    private MainActivity radioTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Row 0 of the options dialog toggles the favourite (its label says which), row 1 shares. */
    private void favouriteThenShare(Activity activity, RecyclerView list, int container, int row, String id) {
        for (String label : new String[]{"Add to favourites", "Remove from favourites"}) {
            list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_options).performClick();
            RadioListFragment screen = screen(activity, container);
            assertEquals(label, ((TextView) screen.dialog.findViewById(R.id.option_fav_label)).getText().toString());
            screen.dialog.findViewById(R.id.option_fav_row).performClick();
            assertEquals(label.startsWith("Add") ? 1 : 0, favourites.getFavoritesById(id).size());
            assertEquals(label.startsWith("Add") ? "Added to favourites" : "Removed from favourites", ShadowToast.getTextOfLatestToast());
        }
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_options).performClick();
        screen(activity, container).dialog.findViewById(R.id.option_share_row).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(name(list, row) + "\n\n"));
        assertFalse(screen(activity, container).dialog.isShowing());
    }

    @Test
    public void radioListTapPlaysStopsAndSwitches() {
        Robolectric.buildService(RadioPlayerService.class).create();
        MainActivity main = radioTab();
        RecyclerView list = list(main, 14);
        assertEquals("Juba Beats FM", name(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(RadioPlayerService.isPlaying());
        assertEquals("Juba Beats FM", RadioPlayerService.currentRadio.streamUrl);
        TestSupport.idleUntil(() -> server.plays("101") == 1);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Nile Rhythm Radio", RadioPlayerService.currentRadio.streamUrl);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(RadioPlayerService.isPlaying());
    }

    @Test
    public void radioListDialogAddsRemovesAndShares() {
        MainActivity main = radioTab();
        favouriteThenShare(main, list(main, 14), R.id.fragment_container, 2, "103");
    }

    @Test
    public void radioListPullToRefreshReloadsAfterThreeSeconds() throws Exception {
        AppConstants.apiKey = "wrong";
        MainActivity main = radioTab();
        RadioListFragment screen = screen(main, R.id.fragment_container);
        TestSupport.idleUntil(() -> screen.emptyView.getVisibility() == View.VISIBLE);
        AppConstants.apiKey = TestSupport.KEY;
        java.lang.reflect.Field listener = screen.swipeRefresh.getClass().getDeclaredField("mListener");
        listener.setAccessible(true);
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(screen.swipeRefresh)).onRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, screen.adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        list(main, 14);
        assertEquals(View.GONE, screen.emptyView.getVisibility());
    }

    @Test
    public void mainSearchOpensSearchScreenThatFiltersByName() {
        MainActivity main = radioTab();
        SearchView box = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_radios).getActionView();
        box.setQuery("nile", true);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class, opened).setup().get();
        RecyclerView list = list(search, 2);
        assertEquals("Nile Rhythm Radio", name(list, 0));
        assertEquals("Nile Current Affairs", name(list, 1));
        search.searchView.setQuery("", false);
        list(search, 14);
        search.searchView.setQuery("JUBA", false);
        list = list(search, 2);
        assertEquals("Juba News Hour", name(list, 1));
        favouriteThenShare(search, list, R.id.search_container, 1, "201");
    }

    @Test
    public void searchScreenRetriesAfterWrongKeyAndFollowsPlayer() {
        AppConstants.apiKey = "wrong";
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        View empty = search.findViewById(R.id.radio_list_empty);
        TestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        AppConstants.apiKey = TestSupport.KEY;
        empty.performClick();
        list(search, 14);

        search.sendBroadcast(new Intent("CONNECTIVITY_LOST"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Internet connection lost", ShadowToast.getTextOfLatestToast());
        list(search, 14).findViewHolderForAdapterPosition(3).itemView.performClick();
        search.sendBroadcast(new Intent("PLAYING_RADIO"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.R.drawable.ic_media_pause, shadowOf(((android.widget.ImageView) search.findViewById(R.id.search_play_button)).getDrawable()).getCreatedFromResId());
        assertEquals("Bahr el Ghazal Melody", ((TextView) search.findViewById(R.id.search_player_name)).getText().toString());
        search.sendBroadcast(new Intent("STOPPED_RADIO"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RadioPlayerService.isPlaying());
        assertEquals(android.R.drawable.ic_media_play, shadowOf(((android.widget.ImageView) search.findViewById(R.id.search_play_button)).getDrawable()).getCreatedFromResId());
    }
}
