/*
 * Robolectric tests covering ads with consent given or refused, the banner height rule, the
 * downloaded-update bar, the field click handlers and the app bar's fling stop. Each test builds
 * MainActivity through start and then drains the main looper, so consent and ad work has finished
 * before any assertion.
 */
package com.telvanex.radio.south.sudan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.*;
import android.widget.*;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.ump.ConsentInformation;
import com.telvanex.radio.south.sudan.activities.*;
import com.telvanex.radio.south.sudan.utilities.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowLog;

import app.ads.AppOpenAdManager;
import app.listeners.ActionClickListener;
import fields.*;
import install.InstallListener;
import updates.UpdateHolder;

@RunWith(RobolectricTestRunner.class)
public class AdsUpdateTest {
    /**
     * Providers are reset and consent is set before the activity is built, so its creation sees
     * the chosen value.
     */
    private static MainActivity start(boolean consent) {
        TestSupport.providers();
        ConsentInformation.consentGiven = consent;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A banner is added as the first child of its container view.
     */
    private static AdView banner(View container) {
        return (AdView) ((ViewGroup) container).getChildAt(0);
    }

    @Test
    public void consentGivenLoadsAdsAndAppOpenAdHidesBanners() {
        // With consent, each banner loads once. This covers the main screen's top banner and,
        // after the details screen opens with an empty JSON category, that screen's bottom banner.
        start(true);
        assertEquals(1, banner(MainActivity.topAdView).loadCount);
        Robolectric.buildActivity(ActivityCategoryDetails.class, new Intent().putExtra("key.EXTRA_OBJC", "{}")).setup();
        assertEquals(1, banner(ActivityCategoryDetails.bottomAdView).loadCount);
        AppOpenAd first = MyApplication.instance.appOpenAdManager.appOpenAd;
        // Showing the app-open ad hides both banners at once. After the looper drains, the details
        // banner is visible again and the manager holds a different ad, so a shown ad is not
        // reused.
        MyApplication.instance.showAppOpenAd();
        assertEquals(View.GONE, MainActivity.topAdView.getVisibility());
        assertEquals(View.GONE, ActivityCategoryDetails.bottomAdView.getVisibility());
        idle();
        assertEquals(View.VISIBLE, ActivityCategoryDetails.bottomAdView.getVisibility());
        assertNotSame(first, MyApplication.instance.appOpenAdManager.appOpenAd);
    }

    @Test
    public void consentRefusedLoadsNoAdsAppOpenAdReloadRule() {
        MainActivity main = start(false);
        // With consent refused, no AdView is added to the container, and the reason is the
        // activity's first log entry.
        assertEquals(0, ((ViewGroup) MainActivity.topAdView).getChildCount());
        assertEquals("1: Consent not given", ShadowLog.getLogsForTag("MainActivity").get(0).msg);
        AppOpenAdManager ads = new AppOpenAdManager();
        // The empty unit id is tried before "unit", and the looper is drained after each load.
        for (String unit : new String[] {"", "unit"}) {
            ads.loadAd(main, unit);
            idle();
        }
        AppOpenAd first = ads.appOpenAd;
        // Moving the load time back by 14399000 ms keeps the ad fresh, so the next loadAd starts
        // no request and isLoading stays false. Another 1000 ms, 14400000 ms in all, makes the ad
        // stale, and a new ad replaces the first.
        ads.loadTime -= 14399000L;
        ads.loadAd(main, "unit");
        assertFalse(ads.isLoading);
        ads.loadTime -= 1000L;
        ads.loadAd(main, "unit");
        idle();
        assertNotSame(first, ads.appOpenAd);
    }

    @Test
    public void bannerHeightRule() {
        MainActivity main = start(false);
        // Each row is screen width in dp, screen height in dp and the expected banner height. For
        // example, 411 by 800 gives 64, 700 by 800 gives 87 and 640 by 800 gives 81, while a
        // screen only 300 dp tall gives 50.
        for (int[] c : new int[][] {{411, 800, 64}, {700, 800, 87}, {640, 800, 81}, {411, 300, 50}}) {
            RuntimeEnvironment.setQualifiers("w" + c[0] + "dp-h" + c[1] + "dp");
            assertEquals(c[2], AppUtils.getAdSize(main, new FrameLayout(main)).getHeight());
        }
    }

    @Test
    public void downloadedUpdateOfferedRestartWithoutPlayStore() {
        MainActivity main = start(false);
        // The fake manager is walked from available (version 2) through accepted, downloading and
        // downloaded, so UpdateHolder finds the status DOWNLOADED.
        FakeAppUpdateManager play = new FakeAppUpdateManager(main);
        play.setUpdateAvailable(2);
        play.startUpdateFlowForResult(play.getAppUpdateInfo().getResult(), 0, main, 1);
        play.userAcceptsUpdate();
        play.downloadStarts();
        play.downloadCompletes();
        new UpdateHolder(main, play);
        idle();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The bar is the last child added to the content view, and the restart button is its first
        // child.
        TextView restart = (TextView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        restart.performClick();
        idle();
        // Without a Play Store, completing the update fails. The failure is logged as onError(-9)
        // under UpdateManager's logger tag, and the click still detaches the bar.
        assertEquals("onError(-9)", ShadowLog.getLogsForTag("AppUpdateService").get(0).msg);
        assertFalse(restart.isAttachedToWindow());
    }

    @Test
    public void fieldHandlersActOnRealFields() {
        MainActivity main = start(false);
        TextInputLayout layout = new TextInputLayout(main);
        EditText field = new EditText(main);
        layout.addView(field);
        field.setText("secret");
        // Type 6 with a PasswordToggleHolder: the first click masks the text, and the second
        // removes the transformation so the text shows again.
        View.OnClickListener toggle = new ActionClickListener(6, new PasswordToggleHolder(layout));
        toggle.onClick(field);
        assertTrue(field.getTransformationMethod() instanceof PasswordTransformationMethod);
        toggle.onClick(field);
        assertNull(field.getTransformationMethod());
        // Type 4 with a SearchFieldHolder empties the field.
        new ActionClickListener(4, new SearchFieldHolder(layout)).onClick(field);
        assertEquals("", field.getText().toString());
        AutoCompleteTextView search = new AutoCompleteTextView(main);
        search.setAdapter(new ArrayAdapter<>(main, android.R.layout.simple_list_item_1, new String[] {"a"}));
        ((ViewGroup) main.findViewById(R.id.fragment_container)).addView(search);
        // Type 5 with SearchResults toggles the drop-down: the first click shows it and the second
        // dismisses it. The view is attached to the activity first, so the popup has a window to
        // show in.
        View.OnClickListener results = new ActionClickListener(5, new SearchResults(search));
        results.onClick(search);
        assertTrue(search.isPopupShowing());
        results.onClick(search);
        assertFalse(search.isPopupShowing());
        // Type 3 with an InstallListener throws instead of acting.
        assertThrows(UnsupportedOperationException.class, () -> new ActionClickListener(3, new InstallListener()).onClick(search));
    }

    @Test
    public void appBarStopsAFlingAtItsEnd() {
        MainActivity main = start(false);
        AppBarLayout bar = main.findViewById(R.id.app_bar);
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) bar.getLayoutParams()).getBehavior();
        // Records the type passed to stopNestedScroll. It starts at -1 so that a missing call can
        // be detected.
        int[] stopped = {-1};
        NestedScrollView list = new NestedScrollView(main) {
            @Override
            public void stopNestedScroll(int type) {
                stopped[0] = type;
            }
        };
        // The final argument is the non-touch scroll type, and the behavior must stop that nested
        // scroll with the same type.
        behavior.onNestedPreScroll((CoordinatorLayout) bar.getParent(), bar, list, 0, -10, new int[2], 1); // a fling at the top
        assertEquals(1, stopped[0]);
    }
}
