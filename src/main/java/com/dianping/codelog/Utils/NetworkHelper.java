/*
 * Labels the device's active connection as WIFI, 2G, 3G, 4G or unknown, and turns such a label
 * into a small integer code. getNetworkType queries Android's ConnectivityManager; for mobile
 * links it sorts the TelephonyManager subtype into a generation. switchNetworkType takes such a
 * label and returns 1 for WIFI, 2 to 4 for the mobile generations and 0 otherwise. Both static
 * methods, like the constructor, first offer the call to PatchProxy, which can supply the result
 * instead.
 */
package com.dianping.codelog.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String NETWORK_TYPE_3G = "3G";
    public static final String NETWORK_TYPE_2G = "2G";
    public static final String NETWORK_TYPE_WIFI = "WIFI";
    public static final String NETWORK_TYPE_4G = "4G";
    public static final String NETWORK_TYPE_UNKNOWN = "";

    public static String getNetworkType(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "46a790b4d220a41a66de1e1f251e5980", 4611686018427387904L, new Class[]{Context.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "46a790b4d220a41a66de1e1f251e5980", new Class[]{Context.class}, String.class);
        } else if (context == null) {
            return NETWORK_TYPE_UNKNOWN;
        } else {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

                // getSystemService can return null when the service is unavailable, and that case
                // also counts as unknown.
                if (connectivityManager == null) {
                    return NETWORK_TYPE_UNKNOWN;
                }

                NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

                // With no active network, for example when the device is offline, the result is
                // unknown.
                if (activeNetInfo == null) {
                    return NETWORK_TYPE_UNKNOWN;
                }

                // Only WIFI and MOBILE are told apart; any other connection type, such as
                // Ethernet, falls to the final else and returns unknown.
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return NETWORK_TYPE_WIFI;
                } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Groups radio subtypes by generation: a phone on UMTS, for example, matches
                    // the second group and returns 3G, while any subtype not listed hits default
                    // and returns unknown.
                    switch (activeNetInfo.getSubtype()) {
                        //cases fall through
                        case TelephonyManager.NETWORK_TYPE_GPRS: // 普通2G
                        case TelephonyManager.NETWORK_TYPE_EDGE: // 2.75G 增强2G
                        case TelephonyManager.NETWORK_TYPE_CDMA: //CDMA 1.x版本
                        case TelephonyManager.NETWORK_TYPE_1xRTT: //CDMA 2.0版本
                        case TelephonyManager.NETWORK_TYPE_IDEN: //集群网络
                            return NETWORK_TYPE_2G;

                        case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
                        case TelephonyManager.NETWORK_TYPE_EVDO_0://CDMA 3G版本
                        case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3.5G
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:  //CDMA EV-DO Rev.B
                        case TelephonyManager.NETWORK_TYPE_HSDPA: // 3.5G
                        case TelephonyManager.NETWORK_TYPE_HSPA: // 3.5G
                        case TelephonyManager.NETWORK_TYPE_HSPAP: //HSPA+
                        case TelephonyManager.NETWORK_TYPE_HSUPA: // 3.5G
                        case TelephonyManager.NETWORK_TYPE_EHRPD://eHRPD
                            return NETWORK_TYPE_3G;

                        case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                            return NETWORK_TYPE_4G;

                        default:
                            return NETWORK_TYPE_UNKNOWN;
                    }
                } else {
                    return NETWORK_TYPE_UNKNOWN;
                }
            } catch (Exception e) {
            }

            // Reached only when the try block throws, for example a SecurityException from
            // getActiveNetworkInfo when the network-state permission is missing; the exception is
            // dropped and the result is unknown.
            return NETWORK_TYPE_UNKNOWN;
        }
    }

    public NetworkHelper() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9fe9992587f0774b0bf3bf8e86f06dc9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9fe9992587f0774b0bf3bf8e86f06dc9", new Class[0], Void.TYPE);
            return;
        }
    }

    /**
     * Maps the labels from getNetworkType to codes: WIFI gives 1, 2G gives 2, 3G gives 3, 4G gives
     * 4, and the unknown label or any other string gives 0; for example, a connection labelled 4G
     * gives 4.
     */
    public static int switchNetworkType(String networkType) {
        if (PatchProxy.isSupport(new Object[]{networkType}, null, changeQuickRedirect, true, "19f5c67546b6f86cf2939759005cfeb8", 4611686018427387904L, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{networkType}, null, changeQuickRedirect, true, "19f5c67546b6f86cf2939759005cfeb8", new Class[]{String.class}, Integer.TYPE);
        }
        // A switch on a String calls hashCode on it first, so a null networkType throws
        // NullPointerException instead of reaching default.
        switch (networkType) {
            case NETWORK_TYPE_2G:
                return 2;
            case NETWORK_TYPE_3G:
                return 3;
            case NETWORK_TYPE_4G:
                return 4;
            case NETWORK_TYPE_WIFI:
                return 1;
            case NETWORK_TYPE_UNKNOWN:
            default:
                return 0;
        }
    }
}
