/*
 * Robolectric tests of the radio list tab and of ActivitySearch against the local API server,
 * whose data gives 14 radios with a stream. Lists fill from background requests, so list() waits
 * through TestSupport.idleUntil for the expected row count, then lays the RecyclerView out so
 * row() can find view holders. Wrong-key tests set AppConstants.apiKey before the screen is built,
 * wait for the empty view and only then set the right key for the retry; startApi resets the
 * static key for each new test instance. favouriteThenShare drives a row's options dialog through
 * add, remove and share.
 */
package com.telvanex.radio.south.sudan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.telvanex.radio.south.sudan.activities.ActivitySearch;
import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import app.config.AppConstants;
import app.radio.RadioListFragment;
import radioapi.RadioApiServer;

/** The radio list tab and the search screen, on the API stand-in (14 radios with a stream). */
@RunWith(RobolectricTestRunner.class)
public class RadioListSearchTest {
    private final RadioApiServer server = TestSupport.startApi(TestSupport.DATA);

    @After
    public void stop() {
        server.stop();
    }

    private static RecyclerView list(FragmentActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.radio_list);
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() == rows);
        // Measuring with zero specs and laying out 480 by 4000 pixels creates views only for rows
        // that fit that height; findViewHolderForAdapterPosition gives null for any other row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static View row(RecyclerView list, int row, int view) {
        View item = list.findViewHolderForAdapterPosition(row).itemView;
        // view 0 asks for the whole row, any other value for a view inside it by id.
        return view == 0 ? item : item.findViewById(view);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the empty view that a wrong API key leaves, then sets the right key. */
    private static View emptyThenRightKey(FragmentActivity screen) {
        View empty = screen.findViewById(R.id.radio_list_empty);
        TestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // Set only after the failed load, so that request used the wrong key and the next one uses
        // the right one.
        AppConstants.apiKey = TestSupport.KEY;
        return empty;
    }

    private static MainActivity radioTab(String key) {
        AppConstants.apiKey = key;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(1).select();
        idle();
        return main;
    }

    /** The dialog's first row adds, then removes the favourite (as its label says); the second shares. */
    private static void favouriteThenShare(FragmentActivity screen, RecyclerView list, int row, String id) {
        // The list fragment is the activity's first fragment on both screens; its dialog and
        // database fields are read directly.
        RadioListFragment holder = (RadioListFragment) screen.getSupportFragmentManager().getFragments().get(0);
        for (String label : new String[]{"Add to favourites", "Remove from favourites"}) {
            row(list, row, R.id.item_options).performClick();
            assertEquals(label, text(holder.dialog.findViewById(R.id.option_fav_label)));
            holder.dialog.findViewById(R.id.option_fav_row).performClick();
            // After "Add" one stored radio has the id, after "Remove" none does; toasts are
            // matched on their first three letters, "Add" or "Rem".
            assertEquals(label.startsWith("Add") ? 1 : 0, holder.database.getFavoritesById(id).size());
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith(label.substring(0, 3)));
        }
        row(list, row, R.id.item_options).performClick();
        holder.dialog.findViewById(R.id.option_share_row).performClick();
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(text(row(list, row, R.id.item_name)) + "\n\n"));
    }

    @Test
    public void tapPlaysTapAgainStopsOtherSwitches() {
        MainActivity main = radioTab(TestSupport.KEY);
        RecyclerView list = list(main, 14);
        // The service start the activity recorded on setup gives the one service instance the taps
        // then feed.
        var player = Robolectric.buildService(RadioPlayerService.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).create();
        // Taps row 0, then row 1 twice: the repeat tap stops playback, so the loop ends not
        // playing while the bar still names Nile Rhythm Radio.
        for (int tap : new int[]{0, 1, 1}) {
            row(list, tap, 0).performClick();
            Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (start != null) { // hands the start on to the running service, whose stream then plays
                Radio radio = (Radio) start.getSerializableExtra("radio");
                // 1000 ms of media with no preparation delay, registered before the service sets
                // this URL.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(radio.streamUrl), new ShadowMediaPlayer.MediaInfo(1000, 0));
                player.withIntent(start).startCommand(0, 1);
            }
            idle();
            assertEquals(tap == 0 ? "Juba Beats FM" : "Nile Rhythm Radio", text(main.findViewById(R.id.player_name)));
        }
        assertFalse(RadioPlayerService.isPlaying());
        // Plays reach the server from background threads, so this waits until server.plays reports
        // 1 for "101" and 2 for "102".
        TestSupport.idleUntil(() -> server.plays("101") == 1 && server.plays("102") == 2);
        player.destroy();
    }

    @Test
    public void pullReloadsAfterThreeSecondsAndDialogTogglesFavourite() throws Exception {
        MainActivity main = radioTab("wrong");
        RadioListFragment screen = (RadioListFragment) main.getSupportFragmentManager().getFragments().get(0);
        emptyThenRightKey(main);
        var listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.swipeRefresh)).onRefresh();
        // After the refresh the list stays empty through 2900 ms and fills only once the clock
        // reaches 3000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(0, screen.adapter.getItemCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        favouriteThenShare(main, list(main, 14), 2, "103");
    }

    @Test
    public void mainSearchOpensSearchScreenThatFiltersByName() {
        MainActivity main = radioTab(TestSupport.KEY);
        ((SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.search_radios).getActionView()).setQuery("nile", true);
        // Submitting "nile" in the toolbar search recorded a start of ActivitySearch, which is
        // built from that intent so the query carries over.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class, opened).setup().get();
        assertEquals("Nile Current Affairs", text(row(list(search, 2), 1, R.id.item_name)));
        search.searchView.setQuery("", false);
        list(search, 14);
        // Filtering ignores case: "JUBA" gives two rows.
        search.searchView.setQuery("JUBA", false);
        RecyclerView list = list(search, 2);
        assertEquals("Juba News Hour", text(row(list, 1, R.id.item_name)));
        favouriteThenShare(search, list, 1, "201");
    }

    @Test
    public void searchRetriesAfterWrongKeyAndFollowsPlayer() {
        AppConstants.apiKey = "wrong";
        ActivitySearch search = Robolectric.buildActivity(ActivitySearch.class).setup().get();
        // Clicking the empty view retries the load, now with the right key.
        emptyThenRightKey(search).performClick();
        row(list(search, 14), 3, 0).performClick();
        ImageView button = search.findViewById(R.id.search_play_button);
        for (String action : new String[]{"PLAYING_RADIO", "STOPPED_RADIO"}) {
            // Sent as global broadcasts to the search screen; its play button shows pause while
            // playing and play once stopped.
            search.sendBroadcast(new Intent(action));
            idle();
            assertEquals(action.startsWith("PLAY") ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play,
                    shadowOf(button.getDrawable()).getCreatedFromResId());
        }
        // The search screen's player bar names the radio tapped at row 3.
        assertEquals("Bahr el Ghazal Melody", text(search.findViewById(R.id.search_player_name)));
    }
}
