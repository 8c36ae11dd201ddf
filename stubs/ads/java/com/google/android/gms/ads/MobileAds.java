// Stand-in for the Google Mobile Ads SDK, which the package registry doesn't serve: only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    /** The stand-in has nothing to set up. */
    public static void initialize(Context context) {
    }
}
