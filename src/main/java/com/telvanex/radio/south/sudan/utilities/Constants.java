/*
 * App-wide statics: a string decoded once at class load, an ads switch defaulting off, and a debug
 * flag.
 */
package com.telvanex.radio.south.sudan.utilities;

import app.config.AppConstants;

import com.telvanex.radio.south.sudan.utilities.encode.Decode;

public class Constants {

    public static final String decodedValue = Decode.decode(AppConstants.baseUrl);
    public static boolean adsEnabled = false;
    public static boolean debugMode;
}
