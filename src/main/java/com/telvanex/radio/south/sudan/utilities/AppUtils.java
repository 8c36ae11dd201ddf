package com.telvanex.radio.south.sudan.utilities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.text.HtmlCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.io.Serializable;

import logging.AppLogger;

import base.BaseActivity;

/**
 * The type App utils.
 */
public class AppUtils implements Serializable {
    /**
     * Strip html text.
     *
     * @param html the html
     * @return the text
     */
    public static String stripHtml(String html) {
        Spanned mSpannedMsg;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mSpannedMsg = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            mSpannedMsg = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY) : Html.fromHtml(html);
        }
        // Only the text of the spanned result is kept, so links and styling are dropped.
        return mSpannedMsg.toString();
    }

    /**
     * Builds an ad request.
     *
     * @return the ad request object.
     */
    public static AdRequest buildAdRequest() {
        // Initiate a generic request.
        AdRequest.Builder builder = new AdRequest.Builder();
        // Build the request.
        AdRequest adRequest = builder.build();
        return adRequest;
    }

    /**
     * Gets ad size.
     *
     * @param activity        the activity
     * @param adContainerView the ad container view
     * @return the ad size
     */
    public static AdSize getAdSize(Activity activity, FrameLayout adContainerView) {
        int adWidth;
        try {
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            float density = displayMetrics.density;

            // Width in dp comes from the container, or from the screen when the container has no
            // width yet (0). For example, 1080 px at density 2.75 gives 392 dp.
            int adWidthPixels = adContainerView.getWidth();

            if (adWidthPixels == 0) {
                adWidthPixels = displayMetrics.widthPixels;
            }

            adWidth = (int) (adWidthPixels / density);
        } catch (Exception e) {
            AppLogger.error(e);
            // With width 0, the height below still ends up at the 50 minimum.
            adWidth = 0;
        }

        // Screen height in dp, or -1 when it can't be read
        int screenHeightDp = -1;
        if (activity != null) {
            Context appContext = activity.getApplicationContext() != null
                    ? activity.getApplicationContext() : activity;
            Resources resources = appContext.getResources();
            if (resources != null) {
                DisplayMetrics screenMetrics = resources.getDisplayMetrics();
                if (screenMetrics != null && resources.getConfiguration() != null) {
                    screenHeightDp = Math.round(screenMetrics.heightPixels / screenMetrics.density);
                }
            }
        }

        AdSize adSize;
        // Without screen metrics a fixed size is used, and the width computed above is ignored.
        if (screenHeightDp == -1) {
            adSize = AdSize.INVALID;
        } else {
            // Height is capped at 15% of the screen height and at 90, then floored at 50. For
            // example, 392 wide gives 392/320*50 = 61.25, rounded to 61. On a 780 dp screen the
            // cap is min(90, 117) = 90, so 61 is used.
            int maxAdHeight = Math.min(90, Math.round(screenHeightDp * 0.15F));
            int adHeight;
            // The bands follow the 728x90, 468x60 and 320x50 aspect ratios, with fixed heights of
            // 81 and 68 between them.
            if (adWidth > 655) {
                adHeight = Math.round(adWidth / 728.0F * 90.0F);
            } else if (adWidth > 632) {
                adHeight = 81;
            } else if (adWidth > 526) {
                adHeight = Math.round(adWidth / 468.0F * 60.0F);
            } else if (adWidth > 432) {
                adHeight = 68;
            } else {
                adHeight = Math.round(adWidth / 320.0F * 50.0F);
            }
            adSize = new AdSize(adWidth, Math.max(Math.min(adHeight, maxAdHeight), 50));
        }
        return adSize;
    }


    /**
     * Opens the app page, falling back to the second address when no activity handles the first.
     *
     * @param context BaseActivity
     */
    public static void openAppPage(BaseActivity context) {
        try {
            // Only a missing handler triggers the fallback. An exception from the second start
            // reaches the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(2131820697))));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(2131820815))));
        }
    }

    /**
     * Run delayed with interface of OnCompleteListener
     *
     * @param onCompleteListener The delegate to call onComplete()
     * @param afterTimeInMillis  The delay in milliseconds
     */
    public static void runDelayed(final OnCompleteListener onCompleteListener, int afterTimeInMillis) {
        // Always runs on the main thread, whatever thread calls this. A null listener fails only
        // when the delay expires.
        new Handler(Looper.getMainLooper()).postDelayed(() -> onCompleteListener.onComplete(), afterTimeInMillis);

    }
}
