package com.sankuai.merchant.coremodule.tools.util;

import android.content.Context;

import unnamed.NetworkUtils4;

/**
 * Whether the phone has a connected network, under the names the core screens ask it by.
 */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils4.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    /** No connected network: requests cannot go out now. */
    public static boolean isRestricted(Context context) {
        return !isNetworkAvailable(context);
    }
}
