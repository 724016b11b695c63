package com.sankuai.merchant.home.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.platform.fast.analyze.datautil.AppInfo2;

import java.util.Map;

/**
 * What the home cards ask before and while they load: whether the phone is online and on what
 * network, the request parameters of the signed-in store ({@link HomeUtils}), the number font,
 * and the home screen a card view sits in.
 */
public final class ConnectionChecker {
    public static final String NETWORK_NONE = "none";
    public static final String NETWORK_WIFI = "wifi";
    public static final String NETWORK_MOBILE = "mobile";

    private ConnectionChecker() {
    }

    private static NetworkInfo activeNetwork() {
        Context context = AppInfo2.getApplication();
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** Whether a network is connected now. */
    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** "wifi", "mobile" or "none" for the network in use. */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
    }

    public static Map<String, String> getRequestParam() {
        return HomeUtils.getRequestParam();
    }

    public static int getPoiId() {
        return HomeUtils.getPoiId();
    }

    public static Typeface getNumberTypeface(Context context) {
        return HomeUtils.getNumberTypeface(context);
    }

    /** The home screen the context belongs to, or null when it is another screen. */
    public static MainActivity getMainActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof MainActivity) {
                return (MainActivity) current;
            }
            if (current instanceof Activity) {
                return null;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }
}
