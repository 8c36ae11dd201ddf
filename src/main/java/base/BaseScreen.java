/*
 * Gives screens a banner helper: loadBanner creates a new AdView on each call, sizes it from the
 * container, adds it and then requests an ad, so two calls on one container add two banners.
 */
package base;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.telvanex.radio.south.sudan.R;
import com.telvanex.radio.south.sudan.utilities.AppUtils;

/** The base of the app's screens that show radios and ads. */
public class BaseScreen extends BaseActivity {
    /** Loads a banner, sized to the container, into it. */
    public void loadBanner(FrameLayout container) {
        AdView adView = new AdView(this);
        adView.setAdUnitId(getString(R.string.ad_banner));
        adView.setAdSize(AppUtils.getAdSize(this, container));
        container.addView(adView);
        adView.loadAd(AppUtils.buildAdRequest());
    }
}
