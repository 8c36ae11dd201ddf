/*
 * One click listener whose behaviour is chosen by kind, with target and payload cast to different
 * types in each branch. For kind 0, target is an AdShowCallback and payload is the clicked Radio,
 * and the host receiver's clickCount decides whether the click goes through an interstitial ad or
 * opens the details screen directly. Any other kind expects a ClickWrapper target and a
 * View.OnClickListener payload: it runs that listener, then notifies the wrapper. Passing types
 * that do not match the kind throws ClassCastException.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;

import actions.EventMessage;
import app.ads.InterstitialAdManager;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.models.Radio;
import com.google.gson.Gson;
import logging.AppLogger;
import app.radio.CategoryLoader;
import app.radio.CategoryReceiverBase;
import widgets.BaseClickWrapper;
import widgets.ClickWrapper;

public final class SwitchClickListener implements View.OnClickListener {
    
    public final int kind;
    public final Object target;
    public final Object payload;
    
    public SwitchClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
    
    // kind 0 opens a radio (every fourth click goes through an interstitial ad);
    // any other kind forwards the click and then notifies the wrapper.
    @Override
    public void onClick(View view) {
        int kindValue = kind;
        Object payloadValue = payload;
        Object targetValue = target;
        switch (kindValue) {
            case 0:
                {
                    AdShowCallback callback = (AdShowCallback) targetValue;
                    Radio radio = (Radio) payloadValue;
                    CategoryLoader loader = callback.loader;
                    // With no loader, the click is ignored.
                    if (loader != null) {
                        CategoryReceiverBase receiver = loader.host;
                        // With the counter at 1, three direct opens raise it to 2, 3 and 4, and
                        // the next click goes through showAd and resets it to 1.
                        int clickCount = receiver.clickCount;
                        if (clickCount == 4) {
                            // showAd runs this message's onTrigger at once when no ad is ready or
                            // it cannot be shown; otherwise it hands the message to the ad's
                            // content callback.
                            InterstitialAdManager.getInstance().showAd(new EventMessage(18, receiver, radio));
                            receiver.clickCount = 1;
                        } else {
                            receiver.clickCount = clickCount + 1;
                            try {
                                Intent intent = new Intent(receiver.getHostActivity(), ActivityCategoryDetails.class);
                                // The Radio crosses the Intent as a Gson JSON string under the
                                // key.EXTRA_OBJC extra.
                                intent.putExtra("key.EXTRA_OBJC", new Gson().toJson(radio));
                                receiver.startActivity(intent);
                            } catch (Exception e) {
                                AppLogger.error(e);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    BaseClickWrapper clickWrapper = (ClickWrapper) targetValue;
                    View.OnClickListener listener = (View.OnClickListener) payloadValue;
                    // The wrapped listener runs before notifyClick, so its work is done before the
                    // wrapper receives the action dismiss event.
                    listener.onClick(view);
                    clickWrapper.notifyClick(BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION);
                    return;
                }
        }
    }
}
