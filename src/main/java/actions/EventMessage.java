/*
 * Opens a category's screen after an earlier step, such as an ad, has finished: onTrigger builds
 * an intent from the receiver's host activity and has that fragment start it.
 */
package actions;

import android.content.Intent;

import com.telvanex.radio.south.sudan.activities.ActivityCategoryDetails;
import com.telvanex.radio.south.sudan.models.Radio;

import app.ads.NoArgCallback;
import app.radio.CategoryReceiverBase;
import com.google.gson.Gson;

/** Runs once the interstitial ad is done (type 18): opens the tapped category. */
public final class EventMessage implements NoArgCallback {
    public final int type;
    public final CategoryReceiverBase receiver;
    public final Radio radio;

    public EventMessage(int type, CategoryReceiverBase receiver, Radio radio) {
        this.type = type;
        this.receiver = receiver;
        this.radio = radio;
    }

    @Override
    public void onTrigger() {
        Intent intent = new Intent(receiver.getHostActivity(), ActivityCategoryDetails.class);
        // ActivityCategoryDetails parses this JSON back as a Category, so only fields whose JSON
        // names match carry over.
        intent.putExtra("key.EXTRA_OBJC", new Gson().toJson(radio));
        receiver.startActivity(intent);
    }
}
