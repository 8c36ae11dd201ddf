/*
 * Implementers put the follow-up work in onTrigger, which takes and returns nothing.
 */
package app.ads;

/** A callback that runs once something (an ad, a consent step, the splash) is done. */
public interface NoArgCallback {
    void onTrigger();
}
