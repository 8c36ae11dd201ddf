package base;

/** androidx's Pair; the consent form's error arrives as (error code, message). */
public final class Pair extends androidx.core.util.Pair<Object, Object> {
    public Pair(Object first, Object second) {
        super(first, second);
    }
}
