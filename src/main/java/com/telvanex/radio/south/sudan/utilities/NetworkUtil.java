/*
 * Reports whether the device has an active network, and defines the network categories
 * NetworkChangeReceiver uses.
 */
package com.telvanex.radio.south.sudan.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import logging.AppLogger;

public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {

        // Stays false when the connectivity service is missing or a lookup throws.
        boolean isConnected = false;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr != null) {
            try {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // On Android 6 and later, connected means an active network exists and has
                    // capabilities; reachability of the internet is not checked.
                    isConnected = connMgr.getActiveNetwork() != null &&
                            connMgr.getNetworkCapabilities(connMgr.getActiveNetwork()) != null;
                } else {
                    // Older versions also count a connection that is still being set up.
                    isConnected = connMgr.getActiveNetworkInfo() != null && connMgr.getActiveNetworkInfo().isConnectedOrConnecting();
                }
            } catch (Exception e) {
                AppLogger.error(e);
            }
        }
        return isConnected;
    }

    public enum NetworkType {
        WIFI,
        MOBILE_DATA,
        UNKNOWN
    }
}
