package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Connectivity facts for the network diagnosis (NetworkInfoCollector): whether a network is
 * up, its type as text, and whether the app may read the network state.
 */
public final class NetworkUtils9 {

    private NetworkUtils9() {
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
            return connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isAvailable(Context context) {
        NetworkInfo networkInfo = activeInfo(context);
        return networkInfo != null && networkInfo.isConnected();
    }

    /** "wifi", "2g", "3g", "4g", "5g", "mobile" (an unknown mobile subtype), "other" or "none". */
    public static String getNetworkType(Context context) {
        NetworkInfo networkInfo = activeInfo(context);
        if (networkInfo == null || !networkInfo.isConnected()) {
            return "none";
        }
        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            return "other";
        }
        switch (networkInfo.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "mobile";
        }
    }

    /** Whether the app holds ACCESS_NETWORK_STATE, which the other answers need. */
    public static boolean hasPermission(Context context) {
        if (context == null) {
            return false;
        }
        return context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
    }
}
