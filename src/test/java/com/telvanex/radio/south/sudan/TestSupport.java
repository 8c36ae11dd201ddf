/*
 * Shared by every test class, which calls startApi from a field initializer: each test then gets a
 * fresh server on a free port, AppConstants aimed at it with the right key, and the providers the
 * app expects. idleUntil bridges requests answered on real threads with Robolectric's paused main
 * looper, and shown turns a view tree into text the tests compare.
 */
package com.telvanex.radio.south.sudan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import app.config.AppConstants;
import radioapi.RadioApiServer;

/** What the tests share: the radio API stand-in, the providers a device would create, the main looper. */
public final class TestSupport {
    /**
     * Relative to the working directory the tests run in.
     */
    public static final Path DATA = Paths.get("stubs/radio-api/radios.tsv");
    public static final String KEY = "test-key";

    /** Starts the API stand-in on a free port with this data and points the app at it. */
    public static RadioApiServer startApi(Path data) {
        RadioApiServer server = new RadioApiServer(data, KEY);
        // Port 0 lets start pick a free port; its result goes into baseUrl, whose trailing slash
        // lets paths like "stream/music1" be appended directly.
        AppConstants.baseUrl = "http://127.0.0.1:" + server.start(0) + "/";
        AppConstants.apiKey = KEY;
        providers();
        return server;
    }

    /** Creates the manifest's providers that the code needs (Robolectric does not). */
    public static void providers() {
        provider(PicassoProvider.class);
        provider(androidx.startup.InitializationProvider.class);
    }

    private static void provider(Class<? extends ContentProvider> cls) {
        Context app = RuntimeEnvironment.getApplication();
        try {
            // The authority comes from the provider's manifest entry; a provider missing there
            // fails test setup with IllegalStateException.
            String authority = app.getPackageManager().getProviderInfo(new ComponentName(app, cls), 0).authority;
            Robolectric.setupContentProvider(cls, authority);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (which background threads deliver to) until done, for at most 10 s. */
    public static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before each pass, so one already true returns at once without
        // idling.
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep gives background threads time to post their results.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The texts a person sees in this view tree, one line each, indented by depth. */
    public static String shown(View view, String indent) {
        // A hidden subtree is skipped whole, visible children included; empty TextViews add no
        // line.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // E.g. a visible TextView "Juba FM" one level below the starting view adds " Juba
            // FM\n".
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(shown(((ViewGroup) view).getChildAt(i), indent + " "));
            }
        }
        return out.toString();
    }
}
