package com.telvanex.radio.south.sudan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.ump.ConsentInformation;
import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.activities.MainActivity;
import com.telvanex.radio.south.sudan.activities.MyApplication;
import com.telvanex.radio.south.sudan.utilities.AppBarLayoutBehavior;
import com.telvanex.radio.south.sudan.utilities.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import app.ads.AppOpenAdManager;
import app.listeners.ActionClickListener;
import fields.*;
import install.InstallListener;
import radioapi.RadioApiServer;
import updates.UpdateHolder;

/** Consent and ads, the app open ad, the in-app update and the library click handlers, on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AdsUpdateTest {
    private final RadioApiServer server = TestSupport.startApi(TestSupport.DATA);

    @After
    public void stop() {
        server.stop();
    }

    private static MainActivity start(boolean consent) {
        ConsentInformation.consentGiven = consent;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static long logs(String tag, String end) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.endsWith(end)).count();
    }

    @Test
    public void consentGivenLoadsBannersAndAppOpenAdWhichHidesThemWhileShown() {
        MainActivity main = start(true);
        AdView top = (AdView) ((ViewGroup) MainActivity.topAdView).getChildAt(0);
        assertEquals(1, top.loadCount);
        assertEquals(AppUtils.getAdSize(main, (FrameLayout) MainActivity.topAdView).getHeight(), top.getAdSize().getHeight());
        assertEquals(1, ((AdView) ((ViewGroup) MainActivity.bottomAdView).getChildAt(0)).loadCount);
        Robolectric.buildActivity(ActivityCategoryDetails.class, new Intent().putExtra("key.EXTRA_OBJC", "{\"name\":\"1\"}")).setup();
        assertEquals(1, ((AdView) ((ViewGroup) ActivityCategoryDetails.topAdView).getChildAt(0)).loadCount);
        AppOpenAdManager manager = MyApplication.instance.appOpenAdManager;
        AppOpenAd first = manager.appOpenAd;
        assertNotNull(first);
        MyApplication.instance.showAppOpenAd(); // what the process's start runs
        assertEquals(View.GONE, MainActivity.topAdView.getVisibility());
        assertEquals(View.GONE, MainActivity.bottomAdView.getVisibility());
        assertEquals(View.GONE, ActivityCategoryDetails.bottomAdView.getVisibility());
        idle(); // dismissed, then reloaded
        assertEquals(View.VISIBLE, MainActivity.topAdView.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.bottomAdView.getVisibility());
        assertEquals(View.VISIBLE, ActivityCategoryDetails.bottomAdView.getVisibility());
        assertNotSame(first, manager.appOpenAd);
    }

    @Test
    public void consentRefusedLogsTheFormErrorAndLoadsNoAds() {
        start(false);
        assertEquals(0, ((ViewGroup) MainActivity.topAdView).getChildCount());
        assertNull(MyApplication.instance.appOpenAdManager.appOpenAd);
        assertEquals(1, logs("MainActivity", "1: Consent not given"));
    }

    @Test
    public void appOpenAdReloadsAfterFourHoursOrAFailure() {
        MainActivity main = start(false);
        AppOpenAdManager manager = new AppOpenAdManager();
        manager.loadAd(main, "");
        idle();
        assertFalse(manager.isLoading);
        manager.loadAd(main, "unit");
        idle();
        AppOpenAd first = manager.appOpenAd;
        manager.loadTime -= 14399000L;
        manager.loadAd(main, "unit");
        idle();
        assertSame(first, manager.appOpenAd);
        manager.loadTime -= 1000L;
        manager.loadAd(main, "unit");
        idle();
        assertNotSame(first, manager.appOpenAd);
    }

    @Test
    public void bannerHeightFollowsWidthWithinTheScreensCapAndFloor() {
        MainActivity main = start(false);
        for (int[] c : new int[][] {{411, 800, 64}, {700, 800, 87}, {640, 800, 81}, {411, 300, 50}}) {
            RuntimeEnvironment.setQualifiers("w" + c[0] + "dp-h" + c[1] + "dp");
            assertEquals(c[2], AppUtils.getAdSize(main, new FrameLayout(main)).getHeight());
        }
    }

    @Test
    public void downloadedUpdateIsOfferedAndRestartCompletesIt() {
        MainActivity main = start(false);
        FakeAppUpdateManager play = new FakeAppUpdateManager(main);
        play.setUpdateAvailable(2);
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), 0, main, 1);
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        new UpdateHolder(main, play);
        idle();
        View restart = find(main.getWindow().getDecorView(), main.getString(R.string.update_restart));
        restart.performClick();
        idle();
        assertEquals(1, logs("AppUpdateService", "onError(-9)"));
        assertFalse(restart.isAttachedToWindow());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        shadowOf(main.getPackageManager()).installPackage(store);
        new UpdateHolder(main, play);
        idle();
        find(main.getWindow().getDecorView(), main.getString(R.string.update_restart)).performClick();
        assertEquals(1, logs("AppUpdateService", "completeUpdate(" + main.getPackageName() + ")"));
        long playCalls = logs("PlayCore", "onError(-9)");
        idle(); // the posted task hands the completion on to Play's library
        assertEquals(playCalls + 1, logs("PlayCore", "onError(-9)"));
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void fieldHandlersActOnRealFields() {
        MainActivity main = start(false);
        TextInputLayout layout = new TextInputLayout(new ContextThemeWrapper(main, com.google.android.material.R.style.Theme_MaterialComponents_Light));
        EditText field = new EditText(main);
        layout.addView(field);
        field.setText("secret");
        field.setSelection(3);
        ActionClickListener toggle = new ActionClickListener(6, new PasswordToggleHolder(layout));
        toggle.onClick(field);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(3, field.getSelectionEnd());
        toggle.onClick(field);
        assertNull(field.getTransformationMethod());
        new ActionClickListener(4, new SearchFieldHolder(layout)).onClick(field);
        assertEquals("", field.getText().toString());
        AutoCompleteTextView search = new AutoCompleteTextView(main);
        search.setAdapter(new ArrayAdapter<>(main, android.R.layout.simple_list_item_1, new String[] {"a", "b"}));
        ((ViewGroup) main.findViewById(R.id.fragment_container)).addView(search);
        ActionClickListener results = new ActionClickListener(5, new SearchResults(search));
        results.onClick(search);
        assertTrue(search.isPopupShowing());
        results.onClick(search);
        assertFalse(search.isPopupShowing());
        assertThrows(UnsupportedOperationException.class, () -> new ActionClickListener(3, new InstallListener()).onClick(search));
    }

    @Test
    public void appBarStopsAFlingAtItsEnd() {
        MainActivity main = start(false);
        AppBarLayout bar = main.findViewById(R.id.app_bar);
        AppBarLayoutBehavior behavior = (AppBarLayoutBehavior) ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        int[] stopped = {-1};
        NestedScrollView list = new NestedScrollView(main) {
            @Override
            public void stopNestedScroll(int type) {
                stopped[0] = type;
            }
        };
        behavior.onNestedPreScroll((CoordinatorLayout) bar.getParent(), bar, list, 0, -10, new int[2], 0); // touch
        assertEquals(-1, stopped[0]);
        behavior.onNestedPreScroll((CoordinatorLayout) bar.getParent(), bar, list, 0, -10, new int[2], 1); // fling
        assertEquals(1, stopped[0]);
    }
}
