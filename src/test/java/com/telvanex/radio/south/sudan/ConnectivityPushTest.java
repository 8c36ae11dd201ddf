/*
 * Covers three areas. Connectivity broadcasts are driven through a shadowed ConnectivityManager,
 * and their effect is read from the app's broadcast list and latest toast. Push messages go
 * through V1MessagingService with WorkManager running synchronously, so queued work has finished
 * by the time onMessageReceived returns. The AppUtils helpers are tested for HTML stripping,
 * delayed runs and opening the app's store page.
 */
package com.telvanex.radio.south.sudan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.RemoteMessage;
import com.telvanex.radio.south.sudan.activities.ActivitySearch;
import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.fcm.MyWorker;
import com.telvanex.radio.south.sudan.fcm.V1MessagingService;
import com.telvanex.radio.south.sudan.utilities.AppUtils;
import com.telvanex.radio.south.sudan.utilities.NetworkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowResolveInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import base.BaseActivity;

/** Connectivity broadcasts, push messages (worker and notification) and the AppUtils calls. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityPushTest {
    /**
     * All steps share one application, so broadcasts and toasts accumulate on it, and the checks
     * read the latest entry.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** A system change, through the receiver MyApplication registers, gives this app broadcast. */
    private void networkChange(int transport, String action, int status, String toast) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager scm = shadowOf(cm);
        // A negative transport means offline: the default network is inactive and no capabilities
        // are set.
        scm.setDefaultNetworkActive(transport >= 0);
        if (transport >= 0) {
            NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
            shadowOf(caps).addTransportType(transport);
            scm.setNetworkCapabilities(cm.getActiveNetwork(), caps);
        }
        // Confirms that NetworkUtil sees the prepared state before the receiver is triggered.
        assertEquals(transport >= 0, NetworkUtil.isNetworkAvailable(app));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Every call appends to the same list, so only the last broadcast belongs to this step.
        Intent last = sent.get(sent.size() - 1);
        assertEquals(action, last.getAction());
        assertEquals(status, last.getIntExtra("connectivity_status", -1));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkChangesReachTheSearchScreen() {
        Robolectric.buildActivity(ActivitySearch.class).setup();
        String on = "Internet connection Available", off = "Internet connection lost";
        // Wi-Fi gives status 1 and cellular gives 2, both as CONNECTIVITY_CHANGE with the
        // available toast. No network gives CONNECTIVITY_LOST with 0. Ethernet is also broadcast
        // as lost with 0, even though NetworkUtil reports it as available.
        networkChange(NetworkCapabilities.TRANSPORT_WIFI, "CONNECTIVITY_CHANGE", 1, on);
        networkChange(-1, "CONNECTIVITY_LOST", 0, off);
        networkChange(NetworkCapabilities.TRANSPORT_CELLULAR, "CONNECTIVITY_CHANGE", 2, on);
        networkChange(NetworkCapabilities.TRANSPORT_ETHERNET, "CONNECTIVITY_LOST", 0, off);
    }

    /**
     * data goes under "station". A non-null body sets gcm.n.e to "1" alongside gcm.n.body, so the
     * message carries a notification.
     */
    private static RemoteMessage message(String data, String body) {
        Bundle b = new Bundle();
        if (data != null) b.putString("station", data);
        if (body != null) {
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.body", body);
        }
        return new RemoteMessage(b);
    }

    @Test
    public void messagesRunTheWorkerAndNotify() throws Exception {
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        V1MessagingService service = Robolectric.buildService(V1MessagingService.class).create().get();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        // With no data and an empty body, neither a notification nor any MyWorker job results.
        service.onMessageReceived(message(null, ""));
        assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get().isEmpty());

        // With data and a body, one MyWorker job runs to SUCCEEDED at once on the synchronous
        // executor, and a notification appears. The notification shows the body under the app-name
        // title, cancels itself when tapped, uses a channel named after the app with the package
        // name as its id, and opens MainActivity.
        service.onMessageReceived(message("juba", "New stations added"));
        List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosByTag(MyWorker.class.getName()).get();
        assertEquals(1, work.size());
        assertEquals(WorkInfo.State.SUCCEEDED, work.get(0).getState());
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("New stations added", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(app.getString(R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(0x7f0e0000, n.getSmallIcon().getResId());
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        assertEquals(app.getString(R.string.app_name), nm.getNotificationChannel(app.getPackageName()).getName());
        assertEquals(app.getPackageName(), n.getChannelId());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // reduce keeps the last entry logged under the tag, which is the one written for the new
        // token.
        service.onNewToken("token-1");
        assertEquals("Refreshed token received", ShadowLog.getLogsForTag("MyFirebaseMsgService")
                .stream().reduce((a, b) -> b).get().msg);
    }

    @Test
    public void appUtils() {
        // Tags are dropped and the &amp; entity becomes "&".
        assertEquals("Juba & Wau FM", AppUtils.stripHtml("<b>Juba</b> &amp; <i>Wau</i> FM"));

        int[] ran = {0};
        // The runnable is posted to the main looper: after 2999 ms it has not run, and it runs
        // once at 3000 ms.
        AppUtils.runDelayed(() -> ran[0]++, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, ran[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, ran[0]);

        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // With activity checks off, the market link is started first.
        AppUtils.openAppPage(activity);
        assertEquals(Uri.parse(app.getString(R.string.app_market_url)),
                shadowOf(app).getNextStartedActivity().getData());
        // no store app: the web link opens
        Uri web = Uri.parse(app.getString(R.string.app_web_url));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web),
                ShadowResolveInfo.newResolveInfo("Browser", "org.browser"));
        // checkActivities(true) makes starting an intent that has no resolver throw. Only the web
        // link has a resolver, so openAppPage ends with the web link.
        shadowOf(app).checkActivities(true);
        AppUtils.openAppPage(activity);
        assertEquals(web, shadowOf(app).getNextStartedActivity().getData());
    }
}
