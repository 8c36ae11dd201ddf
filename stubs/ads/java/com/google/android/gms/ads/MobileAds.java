// Stand-in for the Google Mobile Ads SDK, which the package registry doesn't serve: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /** Times initialize was called; the stand-in has nothing else to set up. */
    public static int initializeCount;

    public static void initialize(Context context) {
        initializeCount++;
    }
}
