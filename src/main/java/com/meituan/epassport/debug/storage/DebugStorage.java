package com.meituan.epassport.debug.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The values the passport debug screens keep between runs (such as the last SSO id), in a
 * preferences file of their own.
 */
public class DebugStorage {

    private static volatile DebugStorage instance;

    private final SharedPreferences preferences;

    private DebugStorage(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("epassport_debug", Context.MODE_PRIVATE);
    }

    public static DebugStorage getInstance(Context context) {
        if (instance == null) {
            synchronized (DebugStorage.class) {
                if (instance == null) {
                    instance = new DebugStorage(context);
                }
            }
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
