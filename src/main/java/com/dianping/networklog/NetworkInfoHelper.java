/*
 * Classifies the device's current connection as wifi, 2G, 3G, 4G or unknown, either as an int code
 * from getNetworkType or as a short name from getNetworkTypeName, and offers a static check for
 * whether an active network is available. The connectivity and telephony services are looked up
 * from the stored context on first use and cached in fields. Failures while querying them are
 * caught and reported as unknown or not connected rather than thrown.
 */
package com.dianping.networklog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetworkInfoHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Codes 2, 3 and 4 match the generation number, while wifi takes 1 and unknown 0.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0;

    public static final int NETWORK_TYPE_2G = 2;

    public static final int NETWORK_TYPE_3G = 3;

    public static final int NETWORK_TYPE_WIFI = 1;

    public static final int NETWORK_TYPE_4G = 4;

    private static final String NETWORK_TYPE_UNKNOWN_STR = "unknown";

    private static final String NETWORK_TYPE_2G_STR = "2g";

    private static final String NETWORK_TYPE_3G_STR = "3g";

    private static final String NETWORK_TYPE_WIFI_STR = "wifi";

    private static final String NETWORK_TYPE_4G_STR = "4g";

    /**
     * Used only for system service lookups; if it is null those lookups throw, the exception is
     * swallowed and the getters return null.
     */
    private Context context;

    /**
     * Lazily filled cache that stays null until a lookup succeeds, so a failed lookup is tried
     * again on the next call.
     */
    private TelephonyManager teleManager;

    /**
     * Lazily filled cache with the same retry behaviour as teleManager.
     */
    private ConnectivityManager connectivityManager;

    public NetworkInfoHelper(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "33cd250797de1f8ca672be07a99225c7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "33cd250797de1f8ca672be07a99225c7", new Class[]{Context.class}, Void.TYPE);
        } else {
            this.context = context;
        }
    }

    public int getNetworkType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b74d0129e5ede167063a1d37ddbd92d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b74d0129e5ede167063a1d37ddbd92d", new Class[0], Integer.TYPE)).intValue();
        }
        // Stays 0 (unknown) on each early return and whenever the catch below is taken.
        int netWorkType = NETWORK_TYPE_UNKNOWN;
        ConnectivityManager cm = connectivityManager();
        if (cm == null)
            return netWorkType;
        try {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            if (networkInfo == null)
                return netWorkType;
            // Only wifi and mobile connections are classified; any other connection type falls to
            // unknown.
            switch (networkInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    netWorkType = NETWORK_TYPE_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // If telephonyManager() returns null this call throws, and the catch below
                    // leaves the result as unknown.
                    switch (telephonyManager().getNetworkType()) {
                        // Example: a mobile connection on NETWORK_TYPE_HSPAP maps to 3, on LTE to
                        // 4, and any subtype not listed here to unknown.
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            netWorkType = NETWORK_TYPE_2G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                            netWorkType = NETWORK_TYPE_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            netWorkType = NETWORK_TYPE_4G;
                            break;
                        default:
                            netWorkType = NETWORK_TYPE_UNKNOWN;
                            break;
                    }
                    break;
                default:
                    netWorkType = NETWORK_TYPE_UNKNOWN;
                    break;
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.a.a(e);
        }
        return netWorkType;
    }

    /**
     * @return 当前网络类型名
     */
    public String getNetworkTypeName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "06feddbfb91dffd4b9627231cd1f7fe4", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "06feddbfb91dffd4b9627231cd1f7fe4", new Class[0], String.class);
        }
        // Stays "" only for a code outside the five constants, which getNetworkType does not
        // produce unless it is redirected.
        String netName = "";
        switch (getNetworkType()) {
            case NETWORK_TYPE_2G:
                netName = NETWORK_TYPE_2G_STR;
                break;
            case NETWORK_TYPE_3G:
                netName = NETWORK_TYPE_3G_STR;
                break;
            case NETWORK_TYPE_WIFI:
                netName = NETWORK_TYPE_WIFI_STR;
                break;
            case NETWORK_TYPE_UNKNOWN:
                netName = NETWORK_TYPE_UNKNOWN_STR;
                break;
            case NETWORK_TYPE_4G:
                netName = NETWORK_TYPE_4G_STR;
                break;
            default:
        }
        return netName;
    }


    public static boolean isNetworkConnected(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "46d370d0e6e7817b247262d3f5a66c2e", 4611686018427387904L, new Class[]{Context.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "46d370d0e6e7817b247262d3f5a66c2e", new Class[]{Context.class}, Boolean.TYPE)).booleanValue();
        } else if (context == null)
            return false;
        // A null context returns false above; a null or failing connectivity service throws here
        // and also ends in false.
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // An active network that is not available also gives false.
                return networkInfo.isAvailable();
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.a.a(e);
        }
        return false;
    }

    /**
     * @return TelephonyManager
     */
    public TelephonyManager telephonyManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c35950c3cd691703a770744b96ce90c2", 4611686018427387904L, new Class[0], TelephonyManager.class)) {
            return (TelephonyManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c35950c3cd691703a770744b96ce90c2", new Class[0], TelephonyManager.class);
        } else if (teleManager != null) {
            // Once cached, the instance is returned without another lookup.
            return teleManager;
        }
        try {
            // A failed lookup leaves teleManager null, and the empty catch keeps the exception
            // from reaching the caller.
            teleManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Exception e) {

        }
        return teleManager;
    }


    /**
     * @return ConnectivityManager
     */
    public ConnectivityManager connectivityManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8e699b1f05c79c99ffb6eaa8a796fa48", 4611686018427387904L, new Class[0], ConnectivityManager.class)) {
            return (ConnectivityManager) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8e699b1f05c79c99ffb6eaa8a796fa48", new Class[0], ConnectivityManager.class);
        } else if (connectivityManager != null) {
            return connectivityManager;
        }
        try {
            // A failed lookup leaves the field null, so getNetworkType then returns unknown.
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        } catch (Exception e) {
        }
        return connectivityManager;
    }
}
