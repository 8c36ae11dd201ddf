// Stand-in for the Google Mobile Ads SDK, which the package registry doesn't serve: a plain View that shows no ad and takes
// its banner size.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public final class AdView extends View {
    /** Requests this banner has made. */
    public int loadCount;

    public AdView(Context context) {
        super(context);
    }

    private AdSize adSize = AdSize.INVALID;

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSize.getWidth() * density), Math.round(adSize.getHeight() * density));
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Only counts the call; the SDK's AdView fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
        loadCount++;
    }
}
