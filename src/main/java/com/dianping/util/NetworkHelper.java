/*
 * Classifies the device's active network connection as a label and converts that label to a
 * numeric code. getNetworkType asks ConnectivityManager for the active network and maps Wi-Fi, and
 * mobile subtypes, onto the string constants below. switchNetworkType then turns one of those
 * labels into 1 for Wi-Fi, 2 to 4 for the mobile generations, or 0 for anything else. Both methods
 * are static and keep no state.
 */
package com.dianping.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkHelper {
    public static final String NETWORK_TYPE_2G = "2G";
    public static final String NETWORK_TYPE_3G = "3G";
    public static final String NETWORK_TYPE_4G = "4G";
    /**
     * Returned by getNetworkType whenever the type cannot be determined, and mapped to 0 by
     * switchNetworkType.
     */
    public static final String NETWORK_TYPE_UNKNOWN = "";
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static ChangeQuickRedirect changeQuickRedirect;
    public NetworkHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93d17e7a1e93ba26baff5e6d7a38ef2b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93d17e7a1e93ba26baff5e6d7a38ef2b", new Class[0], Void.TYPE);
        }
    }

    /**
     * Maps a label from getNetworkType to a number: "2G" gives 2, "3G" gives 3, "4G" gives 4,
     * "WIFI" gives 1, and any other string, including the empty unknown label, gives 0.
     */
    public static int switchNetworkType(String networkType) {
        int i = 1;
        if (PatchProxy.isSupport(new Object[]{networkType}, null, changeQuickRedirect, true, "b14087dfb52bfb6ad791fb3573bdb296", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{networkType}, null, changeQuickRedirect, true, "b14087dfb52bfb6ad791fb3573bdb296", new Class[]{String.class}, Integer.TYPE)).intValue();
        }
        // networkType must be non-null, because a switch on a null String throws
        // NullPointerException.
        switch (networkType) {
            case NETWORK_TYPE_2G:
                return 2;
            case NETWORK_TYPE_3G:
                return 3;
            case NETWORK_TYPE_4G:
                return 4;
            case NETWORK_TYPE_WIFI:
                return i;
            default:
                return 0;
        }
    }

    /**
     * Returns one of the NETWORK_TYPE_* labels for the currently active network. A null context,
     * no connectivity service, no active network, a type other than 1 or 0, an unlisted mobile
     * subtype, or any exception all give the empty string.
     */
    public static String getNetworkType(Context context) {
        String str = "";
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "de6deefcf058aadae57140bc3e6fdbe3", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "de6deefcf058aadae57140bc3e6fdbe3", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            return str;
        } else {
            try {
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                if (connectivityManager == null) {
                    return str;
                }
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    return str;
                }
                // Type 1 is reported as Wi-Fi and type 0 is classified by its subtype below; any
                // other type falls through to the empty string.
                if (activeNetworkInfo.getType() == 1) {
                    return NETWORK_TYPE_WIFI;
                }
                if (activeNetworkInfo.getType() == 0) {
                    // Subtypes are grouped as follows: 1, 2, 4, 7 and 11 give "2G"; 3, 5, 6, 8, 9,
                    // 10, 12, 14 and 15 give "3G"; and 13 gives "4G". For example, a mobile
                    // connection with subtype 8 returns "3G".
                    switch (activeNetworkInfo.getSubtype()) {
                        case 1:
                        case 2:
                        case 4:
                        case 7:
                        case 11:
                            return NETWORK_TYPE_2G;
                        case 3:
                        case 5:
                        case 6:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 14:
                            return NETWORK_TYPE_3G;
                        case 13:
                            return NETWORK_TYPE_4G;
                        case 15:
                            return NETWORK_TYPE_3G;
                        default:
                            return str;
                    }
                }
            } catch (Exception e) {
            }
            // Reached when the try block throws, since the exception is caught and ignored, so an
            // exception also gives the empty string.
            return str;
        }
    }
}
