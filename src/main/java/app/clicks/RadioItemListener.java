/*
 * Adapters call onItemAction with the tapped Radio and its current adapter position.
 */
package app.clicks;

import com.telvanex.radio.south.sudan.models.Radio;

/** Told of a tap on a radio in a list, with its position. */
public interface RadioItemListener {
    void onItemAction(Radio radio, int position);
}
