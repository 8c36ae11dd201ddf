// Stand-in for the Google Mobile Ads SDK, which the package registry doesn't serve: a plain View that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    /** Requests this banner has made. */
    public int loadCount;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        loadCount++;
    }
}
