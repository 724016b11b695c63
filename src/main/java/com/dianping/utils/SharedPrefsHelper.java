package com.dianping.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values the merchant pages keep between starts (the paired printer's address, debug
 * settings), in the app's "dpmerchant_shared_prefs" preferences.
 */
public class SharedPrefsHelper {

    private static final String PREFS_NAME = "dpmerchant_shared_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        prefs(context).edit().putString(key, value).apply();
    }

    /** The stored value, or null when none is stored. */
    public static String getString2(Context context, String key) {
        return getStringWithDefault(context, key, null);
    }

    public static String getStringWithDefault(Context context, String key, String defaultValue) {
        if (context == null) {
            return defaultValue;
        }
        return prefs(context).getString(key, defaultValue);
    }
}
