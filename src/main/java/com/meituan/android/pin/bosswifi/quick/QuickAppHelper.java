package com.meituan.android.pin.bosswifi.quick;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.pin.bosswifi.config.WifiHornConfig;
import com.meituan.android.pin.bosswifi.spi.model.WifiModel;
import com.meituan.android.pin.bosswifi.utils.ContextUtils;

/**
 * What the quick-app connect (QuickAppFragment) keeps between connects: whether the user came
 * back from the quick app without connecting (reported once as USER_ACTIVE_BACK_QUICK_APP, then
 * as a plain failure until a connect succeeds), and how long to wait for its broadcast.
 */
public final class QuickAppHelper {

    private static final String PREFS = "bosswifi_quick_app";
    private static final String KEY_USER_BACK = "user_back";

    private QuickAppHelper() {
    }

    public static boolean isUserBackRecorded() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean(KEY_USER_BACK, false);
    }

    public static void recordUserBack() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(KEY_USER_BACK, true).apply();
        }
    }

    public static void clearUserBackRecord() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_USER_BACK).apply();
        }
    }

    /** The connect timeout of the Horn config; the quick app connects to the model's network within it. */
    public static long getTimeoutMillis(WifiModel model) {
        return WifiHornConfig.getConnectWifiTimeout();
    }

    private static SharedPreferences prefs() {
        Context context = ContextUtils.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
