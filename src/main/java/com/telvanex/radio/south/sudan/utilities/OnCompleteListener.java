/*
 * Callback that AppUtils.runDelayed calls on the main thread after its delay.
 */
package com.telvanex.radio.south.sudan.utilities;

public interface OnCompleteListener {
    void onComplete();
}
