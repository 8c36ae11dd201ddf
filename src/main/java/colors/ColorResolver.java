/*
 * A static pass-through to ContextCompat.getColor, which resolves the colour against the context's
 * theme.
 */
package colors;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resolves colour resources. */
public final class ColorResolver {
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
