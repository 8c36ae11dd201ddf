/*
 * Before each test, a local API is started that serves twelve radios of category 1 with ids 101 to
 * 112, and it is stopped afterwards. open starts ActivityCategoryDetails with a Radio serialized
 * by Gson as the category extra. It waits for the progress view to hide, after which the tests
 * check the adapter list, the empty view, playback and the options dialog.
 */
package com.telvanex.radio.south.sudan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.models.Radio;
import com.telvanex.radio.south.sudan.services.RadioPlayerService;
import com.telvanex.radio.south.sudan.services.SleepTimerBroadCastReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;

import app.listeners.CategoryDetailsCallback;
import com.google.gson.Gson;
import radioapi.RadioApiServer;

/** A category's radios, as the grid opens them: loading, playing one, its menu. */
@RunWith(RobolectricTestRunner.class)
public class CategoryDetailsTest {
    private RadioApiServer server;

    @Before
    public void startApi() throws Exception {
        StringBuilder data = new StringBuilder();
        // Row i gets id 100+i, category 1, the name "Radio i", image img/i.png and stream
        // stream/i. Row 11 gets an empty stream.
        for (int i = 1; i <= 12; i++) { // the 11th has no stream
            data.append("radio\t").append(100 + i).append("\t1\tRadio ").append(i).append("\timg/").append(i)
                    .append(".png\t").append(i == 11 ? "" : "stream/" + i).append('\n');
        }
        server = TestSupport.startApi(Files.writeString(Files.createTempFile("radios", ".tsv"), data));
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Waiting for the progress view to become GONE marks the end of the load, whether or not any
     * radios arrived.
     */
    private static ActivityCategoryDetails open(String categoryId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCategoryDetails.class)
                .putExtra("key.EXTRA_OBJC", new Gson().toJson(new Radio(categoryId, "Music", "", "img/c.png", "c.png")));
        ActivityCategoryDetails details = Robolectric.buildActivity(ActivityCategoryDetails.class, intent).setup().get();
        TestSupport.idleUntil(() -> details.findViewById(R.id.progress).getVisibility() == View.GONE);
        return details;
    }

    private static String names(ActivityCategoryDetails details) {
        String out = "";
        // Each item adds its name and a comma, so an item with an empty name shows up as an empty
        // slot between two commas.
        for (Object radio : details.adapter.items) out += ((Radio) radio).name + ",";
        return out;
    }

    @Test
    public void radiosLoadWithASpacerAfterTenSkippingOnesWithoutStreamAndReloadOnPull() {
        ActivityCategoryDetails details = open("1");
        // The list holds ten radios, then a spacer item with an empty name, then Radio 12. Radio
        // 11 has no stream and is dropped, which still leaves 12 items.
        assertEquals("Radio 1,Radio 2,Radio 3,Radio 4,Radio 5,Radio 6,Radio 7,Radio 8,Radio 9,Radio 10,,Radio 12,", names(details));
        // A pull to refresh empties the list at once and then reloads the same 12 items.
        new CategoryDetailsCallback(details, 0).onRefresh();
        assertTrue(details.adapter.items.isEmpty());
        TestSupport.idleUntil(() -> details.adapter.items.size() == 12);
    }

    @Test
    public void anEmptyCategoryNoNetworkOrAFailedRequestShowsTheEmptyViewWhoseTapLoadsAgain() {
        // Category 2 has no radios, so the empty view shows.
        assertEquals(View.VISIBLE, open("2").findViewById(R.id.layout_empty).getVisibility());
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network nothing loads. Once the network is restored, tapping the empty
        // view loads all 12 items. With the server stopped, a fresh screen's request fails and
        // shows the empty view.
        shadowOf(network).setActiveNetworkInfo(null);
        ActivityCategoryDetails details = open("1");
        assertTrue(details.adapter.items.isEmpty());
        shadowOf(network).setActiveNetworkInfo(online);
        details.findViewById(R.id.layout_empty).performClick();
        TestSupport.idleUntil(() -> details.adapter.items.size() == 12);
        server.stop();
        assertEquals(View.VISIBLE, open("1").findViewById(R.id.layout_empty).getVisibility());
    }

    @Test
    public void aTapRegistersThePlayPlaysAndShowsTheBarWhichFollowsThePlayer() {
        ActivityCategoryDetails details = open("1");
        // Index 1 is Radio 2, id 102. Action 1 on the click listener counts one play on the
        // server, makes the radio the service's current radio, starts RadioPlayerService and shows
        // the player bar named Radio 2.
        Radio radio = (Radio) details.adapter.items.get(1);
        details.adapter.clickListener.onItemAction(radio, 1);
        TestSupport.idleUntil(() -> server.plays("102") == 1);
        assertSame(radio, RadioPlayerService.currentRadio);
        assertEquals(RadioPlayerService.class.getName(),
                shadowOf(details).getNextStartedService().getComponent().getClassName());
        assertEquals(View.VISIBLE, details.playerLayout.getVisibility());
        assertEquals("Radio 2", ((TextView) details.findViewById(R.id.player_name)).getText().toString());
        // The broadcasts are limited to this package. PLAYING_RADIO leads to isPlaying becoming
        // true, and STOPPED_RADIO hides the player bar.
        details.sendBroadcast(new Intent("PLAYING_RADIO").setPackage(details.getPackageName()));
        TestSupport.idleUntil(() -> RadioPlayerService.isPlaying);
        details.sendBroadcast(new Intent("STOPPED_RADIO").setPackage(details.getPackageName()));
        TestSupport.idleUntil(() -> details.playerLayout.getVisibility() == View.GONE);
    }

    @Test
    public void theMenuAddsAndRemovesTheFavouriteAndSetsTheSleepTimer() {
        ActivityCategoryDetails details = open("1");
        Radio radio = (Radio) details.adapter.items.get(0);
        // Action 0 on the options listener opens the radio's dialog. While the radio isn't a
        // favourite, the dialog's label reads the favourites string.
        details.adapter.optionsListener.onItemAction(radio, 0);
        assertEquals("Radio 1", ((TextView) details.radioDialog.findViewById(R.id.radio_name)).getText().toString());
        assertEquals(details.getString(R.string.favorites), details.favoriteLabel.toString());
        // The favourite tap shows the success toast, closes the dialog and stores one favourite
        // under id 101.
        details.radioDialog.findViewById(R.id.layout_fav).performClick();
        assertEquals(details.getString(R.string.add_success), ShadowToast.getTextOfLatestToast());
        TestSupport.idleUntil(() -> details.radioDialog == null);
        assertEquals(1, details.databaseHandler.getFavoritesById("101").size());

        // When reopened, the dialog offers removal instead.
        details.adapter.optionsListener.onItemAction(radio, 0);
        assertEquals(details.getString(R.string.remove_favorite),
                ((TextView) details.radioDialog.findViewById(R.id.fav_name)).getText().toString());
        // The sleep-timer entry schedules an alarm, whose intent is checked next, and sets
        // sleep_timer_on in radio_prefs.
        details.radioDialog.findViewById(R.id.layout_sleeptimer).performClick();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) details.getSystemService(Context.ALARM_SERVICE));
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals("alarmForShutDown", alarm.getAction());
        assertEquals(SleepTimerBroadCastReceiver.class.getName(), alarm.getComponent().getClassName());
        assertTrue(details.getSharedPreferences("radio_prefs", 0).getBoolean("sleep_timer_on", false));
    }
}
