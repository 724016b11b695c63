package com.dianping.titans.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The key-value store that web pages and native code share. A value put with level 1 is kept in
 * shared preferences and outlives the process; any other level keeps it in memory only, for as
 * long as the process runs. getSharedValue looks in memory first, then in the preferences, and
 * gives null for a key never stored.
 */
public class StorageUtil {
    public static final int LEVEL_MEMORY = 0;
    public static final int LEVEL_PERSISTENT = 1;

    private static final String PREFS_NAME = "titans_shared_storage";
    private static final ConcurrentHashMap<String, String> memory = new ConcurrentHashMap<>();

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void putSharedValue(Context context, String key, String value, int level) {
        if (key == null) {
            return;
        }
        if (level == LEVEL_PERSISTENT) {
            memory.remove(key);
            if (context != null) {
                prefs(context).edit().putString(key, value).apply();
            }
        } else if (value == null) {
            memory.remove(key);
        } else {
            memory.put(key, value);
        }
    }

    public static void putSharedValue(Context context, String key, String value) {
        putSharedValue(context, key, value, LEVEL_MEMORY);
    }

    public static String getSharedValue(Context context, String key) {
        if (key == null) {
            return null;
        }
        String value = memory.get(key);
        if (value != null) {
            return value;
        }
        return context == null ? null : prefs(context).getString(key, null);
    }
}
