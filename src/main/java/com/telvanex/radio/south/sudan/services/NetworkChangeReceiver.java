/*
 * Reacts to connectivity broadcasts by sending the app a simpler status broadcast. It first
 * classifies the active network as Wi-Fi, mobile data or unknown. On Android 6 (M) and later it
 * reads NetworkCapabilities, and before that NetworkInfo. That type maps to a connectivity_status
 * extra of 1, 2 or 0. Only a CONNECTIVITY_ACTION intent produces output: CONNECTIVITY_CHANGE when
 * the active network is Wi-Fi or cellular, otherwise CONNECTIVITY_LOST, each carrying the status.
 * Failures in either stage are logged and swallowed.
 */
package com.telvanex.radio.south.sudan.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.telvanex.radio.south.sudan.utilities.NetworkUtil;

import logging.AppLogger;

public class NetworkChangeReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Reference values the detected type is compared against to choose the status code.
        final NetworkUtil.NetworkType storedConnection = NetworkUtil.NetworkType.WIFI;
        final NetworkUtil.NetworkType storedConnectionMobile = NetworkUtil.NetworkType.MOBILE_DATA;
        final ConnectivityManager networkChangeRegister = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays UNKNOWN when there is no usable active network, it uses some other transport, or
        // the lookup throws.
        NetworkUtil.NetworkType networkType = NetworkUtil.NetworkType.UNKNOWN;
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Network network = networkChangeRegister.getActiveNetwork();
                NetworkCapabilities networkCapabilities = networkChangeRegister.getNetworkCapabilities(network);
                // Null capabilities leave the type UNKNOWN.
                if (networkCapabilities != null) {
                    // Wi-Fi is tested first, so a network reporting both transports counts as
                    // Wi-Fi.
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        networkType = NetworkUtil.NetworkType.WIFI;
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        networkType = NetworkUtil.NetworkType.MOBILE_DATA;
                    }

                }
            } else {
                NetworkInfo networkInfo = networkChangeRegister.getActiveNetworkInfo();
                // An absent or disconnected network keeps UNKNOWN; only a connected Wi-Fi or
                // mobile network is classified.
                if (networkInfo != null && networkInfo.isConnected()) {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        networkType = NetworkUtil.NetworkType.WIFI;
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        networkType = NetworkUtil.NetworkType.MOBILE_DATA;
                    }
                }
            }
        } catch (Exception e) {
            // The failure is only logged; the second stage still runs, with the type left UNKNOWN
            // and the status 0.
            AppLogger.error(e);
        }
        try {
            // Example: Wi-Fi gives 1, mobile data gives 2, and unknown or no network leaves 0.
            int connectivity_status = 0;
            if (networkType == storedConnection) {
                connectivity_status = 1;
            } else if (networkType == storedConnectionMobile) {
                connectivity_status = 2;
            }

            // Any other action sends nothing. The network is queried again below, so the broadcast
            // chosen can differ from the status above if the connection changed in between.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    NetworkCapabilities activeNetwork = connMgr
                            .getNetworkCapabilities(connMgr.getActiveNetwork());
                    if (activeNetwork != null && activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        Intent connectivityStatusIntent = new Intent();
                        connectivityStatusIntent.putExtra("connectivity_status", connectivity_status);
                        connectivityStatusIntent.setAction("CONNECTIVITY_CHANGE");
                        context.sendBroadcast(connectivityStatusIntent);
                        // Returning here keeps the cellular check and the CONNECTIVITY_LOST
                        // broadcast from also firing.
                        return;
                    }
                } else {
                    NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();
                    if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        Intent connectivityStatusIntent = new Intent();
                        connectivityStatusIntent.putExtra("connectivity_status", connectivity_status);
                        connectivityStatusIntent.setAction("CONNECTIVITY_CHANGE");
                        context.sendBroadcast(connectivityStatusIntent);
                        return;
                    }
                }
                // Reached only when the active network is not Wi-Fi; cellular is checked next with
                // the same version split.
                ConnectivityManager connMgrMobile = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    NetworkCapabilities activeNetwork = connMgrMobile
                            .getNetworkCapabilities(connMgrMobile.getActiveNetwork());
                    if (activeNetwork != null && activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        Intent connectivityStatusIntent = new Intent();
                        connectivityStatusIntent.putExtra("connectivity_status", connectivity_status);
                        connectivityStatusIntent.setAction("CONNECTIVITY_CHANGE");
                        context.sendBroadcast(connectivityStatusIntent);
                        return;
                    }
                } else {
                    NetworkInfo activeNetwork = connMgrMobile.getActiveNetworkInfo();
                    // As in the Wi-Fi check, the pre-M path requires the network to be connected.
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                            Intent connectivityStatusIntent = new Intent();
                            connectivityStatusIntent.putExtra("connectivity_status", connectivity_status);
                            connectivityStatusIntent.setAction("CONNECTIVITY_CHANGE");
                            context.sendBroadcast(connectivityStatusIntent);
                            return;
                        }
                    }
                }
                try {
                    // Reached when neither Wi-Fi nor cellular is active, including when offline.
                    Intent connectivityStatusIntent = new Intent();
                    connectivityStatusIntent.putExtra("connectivity_status", connectivity_status);
                    connectivityStatusIntent.setAction("CONNECTIVITY_LOST");
                    context.sendBroadcast(connectivityStatusIntent);
                } catch (Exception e) {
                    AppLogger.error(e);
                }
            }

        } catch (Exception e) {
            AppLogger.error(e);
        }
    }
}
