/*
 * Each test writes tab-separated category rows to a temporary file and serves them through a local
 * RadioApiServer. It then opens MainActivity, whose fragment container holds the category grid,
 * and waits for the swipe-refresh indicator to stop before checking the adapter or the shown text.
 * The server is stopped after every test.
 */
package com.telvanex.radio.south.sudan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentInformation;
import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.activities.MainActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import app.radio.CategoryLoader;
import app.radio.CategoryReceiverBase;
import radioapi.RadioApiServer;

/** The categories tab of the main screen: the grid from the radio API, its empty view, opening a category. */
@RunWith(RobolectricTestRunner.class)
public class CategoriesTest {
    /**
     * Set by start and stopped in stop, so every test must call start first.
     */
    private RadioApiServer server;

    @After
    public void stop() {
        server.stop();
    }

    private CategoryReceiverBase start(String data, boolean consent) throws Exception {
        Path file = Files.createTempFile("categories", ".tsv");
        Files.writeString(file, data);
        server = TestSupport.startApi(file);
        ConsentInformation.consentGiven = consent; // with it the interstitial ad loads
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryReceiverBase grid = (CategoryReceiverBase) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        SwipeRefreshLayout swipe = grid.getView().findViewById(R.id.swipe_refresh);
        // Loading is asynchronous. The refresh indicator turning off marks the end of the load,
        // whether it succeeded or failed.
        TestSupport.idleUntil(() -> !swipe.isRefreshing());
        return grid;
    }

    /**
     * Each call advances the clock by 100 ms. Inside idleUntil, this also keeps time moving until
     * the wanted text appears.
     */
    private static String shown(CategoryReceiverBase grid) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the grid lays out
        return TestSupport.shown(grid.getView(), "");
    }

    @Test
    public void gridShowsCategoriesWithCoverAndIdOnly() throws Exception {
        // The third row has an empty fourth field, so only Music and News reach the adapter, and
        // no empty-list text appears.
        CategoryReceiverBase grid = start("category\t1\tMusic\timg/m.png\tm.png\ncategory\t2\tNews\timg/n.png\tn.png\n"
                + "category\t3\tCulture\t\tc.png\n", false);
        assertEquals(2, grid.adapter.getItemCount());
        String shown = shown(grid);
        assertTrue(shown, shown.contains("Music") && shown.contains("News"));
        assertFalse(shown, shown.contains("Culture") || shown.contains(grid.getString(R.string.empty_list)));
    }

    @Test
    public void noCategoriesShowsTheEmptyViewAndATapLoadsAgain() throws Exception {
        // With no rows, the empty view shows. Tapping it hides the view while the reload runs, and
        // it shows again when the reload also returns nothing.
        CategoryReceiverBase grid = start("", false);
        assertTrue(shown(grid).contains(grid.getString(R.string.empty_list)));
        grid.getView().findViewById(R.id.layout_empty).performClick();
        assertEquals(android.view.View.GONE, grid.getView().findViewById(R.id.layout_empty).getVisibility());
        TestSupport.idleUntil(() -> shown(grid).contains(grid.getString(R.string.empty_list)));
    }

    @Test
    public void threeTapsInFourOpenTheCategoryAndTheFourthShowsTheAdFirst() throws Exception {
        // Consent is on so the interstitial ad loads. Every tap opens details for category 7, but
        // only the fourth also shows the interstitial. After that tap, the grid's click count
        // reads 1.
        CategoryReceiverBase grid = start("category\t7\tMusic\timg/m.png\tm.png\n", true);
        int shows = InterstitialAd.shows;
        for (int tap = 1; tap <= 4; tap++) {
            ((ViewGroup) grid.getView().findViewById(R.id.recycler_view)).getChildAt(0).performClick(); // a cell's tap
            shown(grid);
            // getNextStartedActivity removes the intent it returns, so each pass checks only the
            // start caused by its own tap.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ActivityCategoryDetails.class.getName(), next.getComponent().getClassName());
            // Running only create() is enough for the details screen to parse its category from
            // the extra.
            ActivityCategoryDetails details = Robolectric.buildActivity(ActivityCategoryDetails.class, next).create().get();
            assertEquals("7", details.category.id);
            assertEquals(tap == 4 ? shows + 1 : shows, InterstitialAd.shows);
        }
        assertEquals(1, grid.clickCount);
    }

    @Test
    public void aMalformedCategoryIsToldInAToastAndAFailedRequestShowsTheEmptyView() throws Exception {
        CategoryReceiverBase grid = start("category\t1\tMusic\timg/m.png\tm.png\n", false);
        // A JSON array is fed straight to the loader; its one object carries only an id and a
        // name, and this leads to a toast beginning "Error: ".
        new CategoryLoader(grid).onResponse(new JSONArray("[{\"id\":\"2\",\"name\":\"News\"}]"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error: "));
        // With the server stopped, the next request fails, and that failure also ends in the empty
        // view.
        server.stop();
        grid.updateView();
        SwipeRefreshLayout swipe = grid.getView().findViewById(R.id.swipe_refresh);
        TestSupport.idleUntil(() -> !swipe.isRefreshing());
        assertTrue(shown(grid).contains(grid.getString(R.string.empty_list)));
    }
}
