/*
 * Turns a list tap into a SwitchClickListener of kind 0 for the tapped radio and calls its onClick
 * with a null View; the position is not passed on.
 */
package app.clicks;

import com.telvanex.radio.south.sudan.models.Radio;

import app.radio.CategoryLoader;

/** A tap on a category: opens it through SwitchClickListener kind 0. */
public final class AdShowCallback implements RadioItemListener {
    public final CategoryLoader loader;

    public AdShowCallback(CategoryLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onItemAction(Radio radio, int position) {
        new SwitchClickListener(0, this, radio).onClick(null);
    }
}
