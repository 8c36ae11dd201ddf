/*
 * Robolectric tests of the favourites tab, driven through MainActivity with favourites seeded
 * straight into a DatabaseHandler on the test application. Each test adds radios, calls open() to
 * show the tab, then works the list, the toolbar search, each row's options dialog and
 * pull-to-refresh, reading the screen back as text. open() must run before shown(), row() and
 * options(), which read main and screen. The last test checks the database alone: a repeated id
 * keeps one row, and ids with quotes match only literally.
 */
package com.telvanex.radio.south.sudan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;
import com.telvanex.radio.south.sudan.utilities.DatabaseHandler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;

import app.radio.FavouritesFragment;
import radioapi.RadioApiServer;

/** The favourites tab of the main screen, and the database rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own API server, and startApi
     * points AppConstants at it before db or any activity exists.
     */
    private final RadioApiServer server = TestSupport.startApi(TestSupport.DATA);
    private final Application app = RuntimeEnvironment.getApplication();
    private final DatabaseHandler db = new DatabaseHandler(app);
    private MainActivity main;
    private FavouritesFragment screen;

    @After
    public void stop() {
        server.stop();
        db.close();
    }

    private static Radio radio(String id, String name) {
        return new Radio(id, name, "", "", "http://127.0.0.1:9/" + id);
    }

    /**
     * Tab index 2 is the favourites tab; idling runs the pending fragment transaction, without
     * which findFragmentById would not yet return the FavouritesFragment.
     */
    private void open() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        screen = (FavouritesFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Idles first so the adapter's pending changes reach the views; removing every space drops
     * both word gaps and depth indents, so rows "Juba FM" and "Eye Radio" read "JubaFM\nEyeRadio".
     */
    private String shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return TestSupport.shown(screen.rootView, "").replace(" ", "").trim();
    }

    /**
     * Calls shown() only for its idling; i counts laid-out children, not adapter positions, and
     * getChildAt gives null past the last child.
     */
    private View row(int i) {
        shown();
        return ((RecyclerView) screen.rootView.findViewById(R.id.recycler_view)).getChildAt(i);
    }

    /** Opens row i's options dialog; returns it and checks the favourite row's label. */
    private Dialog options(int i, String label) {
        row(i).findViewById(R.id.item_options).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(label, ((TextView) d.findViewById(R.id.option_fav_label)).getText().toString());
        return d;
    }

    @Test
    public void listSearchRemoveAddAndEmptyView() {
        db.addRadio(radio("r1", "Juba FM"));
        db.addRadio(radio("r2", "Eye Radio"));
        open();
        assertEquals("JubaFM\nEyeRadio", shown());
        Toolbar bar = main.findViewById(R.id.toolbar);
        SearchView search = (SearchView) bar.getMenu().findItem(R.id.menu_search).getActionView();
        // The search ignores case: "EYE" keeps only Eye Radio.
        search.setQuery("EYE", false);
        assertEquals("EyeRadio", shown());
        // Clearing the query restores both rows, so row 0 below is Juba FM.
        search.setQuery("", false);

        Dialog d = options(0, "Remove from favourites");
        d.findViewById(R.id.option_fav_row).performClick();
        assertEquals("Removed from favourites", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        assertEquals("EyeRadio", shown());

        db.removeRadio(new Radio("r2")); // the shown row is now not stored: the dialog offers to add it
        options(0, "Add to favourites").findViewById(R.id.option_fav_row).performClick();
        assertEquals("Added to favourites", ShadowToast.getTextOfLatestToast());
        // The re-added radio is the only one stored, so get(0) is it.
        assertEquals("r2", db.getAllRadios().get(0).id);

        options(0, "Remove from favourites").findViewById(R.id.option_fav_row).performClick();
        // After the last removal the list shows its empty text, "No favourites yet" once spaces
        // are removed.
        assertEquals("Nofavouritesyet", shown());
    }

    @Test
    public void tapPlaysShareSendsAndPullRefreshes() throws Exception {
        db.addRadio(radio("r1", "Juba FM"));
        open();
        // MainActivity already started the player service during setup; clearing that record makes
        // the next started service the one the tap caused.
        shadowOf(app).clearStartedServices();
        row(0).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RadioPlayerService.class.getName(), started.getComponent().getClassName());
        assertEquals("r1", RadioPlayerService.currentRadio.id);
        assertEquals(View.VISIBLE, main.playerLayout.getVisibility());
        assertEquals("Juba FM", ((TextView) main.findViewById(R.id.player_name)).getText().toString());

        options(0, "Remove from favourites").findViewById(R.id.option_share_row).performClick();
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Juba FM\n\nListen to this radio with South Sudan Radio, via the app:"
                        + "\n\nhttps://play.google.com/store/apps/details?id=com.telvanex.radio.south.sudan",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // Stored after the list loaded, so only the refresh below can show it.
        db.addRadio(radio("r2", "Eye Radio"));
        SwipeRefreshLayout swipe = screen.rootView.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout gives no getter for its refresh listener, so the private androidx
        // field is read by reflection; a rename of that field breaks this step.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        assertEquals("JubaFM\nEyeRadio", shown());
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void databaseKeepsFieldsAndTakesIdsAsParameters() {
        Radio quoted = new Radio("it's", "Name", "genre", "img", "url");
        db.addRadio(quoted);
        db.addRadio(radio("r2", "Two"));
        // Adding the same id again leaves one row for it, so the total stays 2.
        db.addRadio(quoted);
        assertEquals(2, db.getAllRadios().size());
        ArrayList<Radio> found = db.getFavoritesById("it's");
        assertEquals(1, found.size());
        Radio r = found.get(0);
        assertEquals("it's Name genre img url", String.join(" ", r.id, r.name, r.genre, r.imageUrl, r.streamUrl));
        // A value shaped like an SQL condition must match no rows; spliced into the query text it
        // would match every row.
        assertTrue(db.getFavoritesById("x' OR '1'='1").isEmpty());

        db.removeRadio(new Radio("it's"));
        assertTrue(db.getFavoritesById("it's").isEmpty());
        assertEquals("r2", db.getAllRadios().get(0).id);
    }
}
