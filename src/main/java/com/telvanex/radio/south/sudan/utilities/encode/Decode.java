/*
 * Used by ApiClient on the base URL; any string, null included, comes back as passed.
 */
package com.telvanex.radio.south.sudan.utilities.encode;

/** The settings in AppConstants are kept as plain values here, so decode hands its argument on unchanged. */
public final class Decode {
    public static String decode(String value) {
        return value;
    }
}
