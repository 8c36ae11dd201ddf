/*
 * handleClick has no normal outcome: every call throws UnsupportedOperationException, so callers
 * must expect it.
 */
package install;

/** A click on an install action that has no handler: it always throws, as its caller expects (throw null follows). */
public final class InstallListener {
    public void handleClick() {
        throw new UnsupportedOperationException("No install action");
    }
}
