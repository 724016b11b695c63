/*
 * Reports whether any network is connected by trying a series of ConnectivityManager queries in
 * turn, returning true at the first one that shows a connection and false when none does.
 */
package com.meituan.android.common.locate.transmitter.beacon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.android.paladin.Paladin;

public class NetworkUtils2 {

    static {
        Paladin.record(4709183666593082840L);
    }

    /**
     * The checks run in order: all networks, then the active network, then the Wi-Fi and mobile
     * networks by type. A null context counts as connected, but a ConnectivityManager that cannot
     * be obtained counts as disconnected.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Throwable th) {
        }
        if (cm == null) {
            return false;
        }
        NetworkInfo[] info = null;
        try {
            info = cm.getAllNetworkInfo();
        } catch (Exception ignored) {
        }
        // If the list query threw, or no entry is CONNECTED, the method falls through to the
        // narrower lookups below.
        if (info != null) {
            for (NetworkInfo anInfo : info) {
                if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        // An exception here ends the check with false instead of trying the typed lookups.
        try {
            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            if (activeInfo != null && activeInfo.isConnected()) {
                return true;
            }
        } catch (Throwable th) {
            return false;
        }
        NetworkInfo wiFiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wiFiInfo != null && wiFiInfo.isConnected()) {
            return true;
        }
        NetworkInfo mobileNetWorkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (mobileNetWorkInfo != null && mobileNetWorkInfo.isConnected()) {
            return true;
        }
        return false;
    }
}
