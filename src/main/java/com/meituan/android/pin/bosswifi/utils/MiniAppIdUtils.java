package com.meituan.android.pin.bosswifi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * The id of the quick app that connects to Wi-Fi for the module. The quick app sends it over the
 * quick channel (QuickChannelService); it is kept until a message without one clears it.
 */
public final class MiniAppIdUtils {

    private static final String PREFS = "bosswifi_quick_app";
    private static final String KEY_APP_ID = "appId";

    private MiniAppIdUtils() {
    }

    /** Stores the app id of content ("appId"); null content, or one without an id, clears it. */
    public static void handleAppIdContent(Context context, Bundle content) {
        if (context == null) {
            return;
        }
        String appId = content == null ? null : content.getString(KEY_APP_ID);
        SharedPreferences.Editor editor = prefs(context).edit();
        if (TextUtils.isEmpty(appId)) {
            editor.remove(KEY_APP_ID);
        } else {
            editor.putString(KEY_APP_ID, appId);
        }
        editor.apply();
        LogUtils.log("PinWifiManager", "MiniAppIdUtils appId = " + appId);
    }

    /** The stored quick app id, or null when none was received. */
    public static String getMiniAppId() {
        Context context = ContextUtils.getContext();
        return context == null ? null : prefs(context).getString(KEY_APP_ID, null);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
