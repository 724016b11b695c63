package com.sankuai.common.utils;

import android.content.Context;
import android.net.NetworkInfo;

/**
 * Short form of {@link NetworkUtils}.
 */
public final class b {

    private b() {
    }

    /** The active network, or null. */
    public static NetworkInfo b(Context context) {
        return NetworkUtils.getActiveNetworkInfo(context);
    }

    /** The mobile network's TelephonyManager subtype, 0 when not on mobile data. */
    public static int g(Context context) {
        return NetworkUtils.getMobileSubtype(context);
    }

    /** The network code of {@link NetworkUtils#getNetworkType(Context)}; the token names the caller. */
    public static int h(String token, Context context) {
        return NetworkUtils.getNetworkType(token, context);
    }

    /** Whether any network is connected. */
    public static boolean k(Context context) {
        return NetworkUtils.isNetworkConnected(context);
    }

    /** Whether the device is on Wi-Fi. */
    public static boolean l(Context context) {
        return NetworkUtils.isWifiConnected(context);
    }
}
