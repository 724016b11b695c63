package com.meituan.android.base.abtestsupport;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * What the AB test developer screen keeps: the value chosen for each test key, and whether AB
 * testing is switched on (status 1) or off (0).
 */
public final class ABTestPreferences {
    private static final String VALUES = "abtest_dev_config_values";
    private static final String SETTINGS = "abtest_dev_config";
    private static final String KEY_STATUS = "status";

    private ABTestPreferences() {
    }

    /**
     * The values saved by {@link #save}; null when none were saved.
     */
    public static Map<String, String> load(Context context) {
        Map<String, ?> all = context.getSharedPreferences(VALUES, Context.MODE_PRIVATE).getAll();
        if (all.isEmpty()) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return map;
    }

    /**
     * Replaces the saved values with the map's; a null value is saved as no value.
     */
    public static void save(Context context, Map<String, String> map) {
        SharedPreferences.Editor editor = context.getSharedPreferences(VALUES, Context.MODE_PRIVATE).edit().clear();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
            }
        }
        editor.apply();
    }

    public static int getStatus(Context context) {
        return context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).getInt(KEY_STATUS, 0);
    }

    public static void setStatus(Context context, int status) {
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit().putInt(KEY_STATUS, status).apply();
    }
}
