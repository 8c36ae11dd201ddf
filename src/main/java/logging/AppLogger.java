/*
 * Writes to android.util.Log: error logs a throwable under the default tag, and tag returns a Tree
 * whose methods log at debug, info, error or warning level under its own tag.
 */
package logging;

import android.util.Log;

/** The app's logger: tagged lines with printf-style arguments, written to android.util.Log. */
public final class AppLogger {
    private static final String DEFAULT_TAG = "RadioApp";

    public static void error(Throwable t) {
        // String.valueOf turns a null message into the text "null".
        Log.e(DEFAULT_TAG, String.valueOf(t.getMessage()), t);
    }

    public static Tree tag(String tag) {
        return new Tree(tag);
    }

    /** Logs under one tag. */
    public static final class Tree {
        public final String tag;

        Tree(String tag) {
            this.tag = tag;
        }

        public void debug(String message, Object... args) {
            Log.d(tag, format(message, args));
        }

        public void info(String message, Object... args) {
            Log.i(tag, format(message, args));
        }

        public void error(String message, Object... args) {
            Log.e(tag, format(message, args));
        }

        /** Logs a message with a leading code, such as an error code. */
        public void log(Object code, String message) {
            // Logs at warning level and joins code and message with a colon, e.g. 404 and
            // "missing" give "404: missing".
            Log.w(tag, code + ": " + message);
        }

        private static String format(String message, Object... args) {
            // With no arguments the message goes out unformatted, so a literal % in it is not read
            // as a specifier; with arguments, a format that does not match them throws.
            return args.length == 0 ? message : String.format(message, args);
        }
    }
}
