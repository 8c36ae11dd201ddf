package com.telvanex.radio.south.sudan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.ump.ConsentInformation;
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
import radioapi.RadioApiServer;

/** Consent and ads, the app open ad, the in-app update and the library click handlers, from the main screen. */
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
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static AdView banner(View container) {
        return (AdView) ((ViewGroup) container).getChildAt(0);
    }

    @Test
    public void consentGivenLoadsBannersAndAppOpenAd() {
        MainActivity main = start(true);
        for (View container : new View[] {MainActivity.topAdView, MainActivity.bottomAdView}) {
            AdView adView = banner(container);
            assertEquals(1, adView.loadCount);
            assertEquals(AppUtils.getAdSize(main, (FrameLayout) container).getHeight(), adView.getAdSize().getHeight());
        }
        assertNotNull(MyApplication.instance.appOpenAdManager.appOpenAd);
    }

    @Test
    public void consentRefusedLogsFormErrorAndLoadsNoAds() {
        MainActivity main = start(false);
        assertEquals(0, ((ViewGroup) MainActivity.topAdView).getChildCount());
        assertNull(MyApplication.instance.appOpenAdManager.appOpenAd);
        assertTrue(ShadowLog.getLogsForTag("MainActivity").stream().anyMatch(l -> l.msg.equals("1: Consent not given")));
    }

    @Test
    public void appOpenAdHidesBannersWhileShownAndReloadsAfterDismiss() {
        start(true);
        AppOpenAdManager manager = MyApplication.instance.appOpenAdManager;
        AppOpenAd first = manager.appOpenAd;
        MyApplication.instance.showAppOpenAd(); // what the process's start runs
        assertEquals(View.GONE, MainActivity.topAdView.getVisibility());
        assertEquals(View.GONE, MainActivity.bottomAdView.getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // dismissed, then reloaded
        assertEquals(View.VISIBLE, MainActivity.topAdView.getVisibility());
        assertEquals(View.VISIBLE, MainActivity.bottomAdView.getVisibility());
        assertNotNull(manager.appOpenAd);
        assertNotSame(first, manager.appOpenAd);
    }

    @Test
    public void appOpenAdReloadsOnlyAfterFourHoursOrAFailure() {
        MainActivity main = start(false);
        AppOpenAdManager manager = new AppOpenAdManager();
        manager.loadAd(main, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!manager.isLoading && manager.appOpenAd == null);
        manager.loadAd(main, "unit");
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd first = manager.appOpenAd;
        manager.loadTime -= 14400000L - 60000L;
        manager.loadAd(main, "unit");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first, manager.appOpenAd);
        manager.loadTime -= 60000L;
        manager.loadAd(main, "unit");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(first, manager.appOpenAd);
    }

    @Test
    public void bannerSizeFollowsScreenWidthCappedAndFloored() {
        MainActivity main = start(false);
        int[][] cases = {{411, 800, 64}, {700, 800, 87}, {640, 800, 81}, {411, 300, 50}};
        for (int[] c : cases) {
            RuntimeEnvironment.setQualifiers("w" + c[0] + "dp-h" + c[1] + "dp");
            AdSize size = AppUtils.getAdSize(main, new FrameLayout(main));
            assertEquals(c[0], size.getWidth());
            assertEquals(c[2], size.getHeight());
        }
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
        behavior.onNestedPreScroll((CoordinatorLayout) bar.getParent(), bar, list, 0, -10, new int[2], ViewCompat.TYPE_TOUCH);
        assertEquals(-1, stopped[0]);
        behavior.onNestedPreScroll((CoordinatorLayout) bar.getParent(), bar, list, 0, -10, new int[2], ViewCompat.TYPE_NON_TOUCH);
        assertEquals(ViewCompat.TYPE_NON_TOUCH, stopped[0]);
    }
}
