package listeners;

/** Told when the app open ad ends; AppOpenAdCallback keeps one but never calls it. */
public interface AdDismissListener {
}
