package com.meituan.passport.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.Map;
import java.util.Set;

/**
 * Moves the passport values kept in a plain preferences file into the CIPS channel the screens
 * now read, so that a country, code or number saved before stays.
 */
public final class PassportPrefs {

    private PassportPrefs() {
    }

    /**
     * Copies each value of the preferences file prefsName that the channel does not hold yet into
     * the channel, then empties the file, so the values move once.
     */
    @SuppressWarnings("unchecked")
    public static void put(Context context, String channel, String prefsName) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Map<String, ?> values = prefs.getAll();
        if (values.isEmpty()) {
            return;
        }
        CIPStorageCenter storage = CIPStorageCenter.instance(context, channel, CIPStorageCenter.MODE_USER);
        for (Map.Entry<String, ?> entry : values.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (storage.isExist(key)) {
                continue;
            }
            if (value instanceof String) {
                storage.setString(key, (String) value);
            } else if (value instanceof Boolean) {
                storage.setBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                storage.setInteger(key, (Integer) value);
            } else if (value instanceof Long) {
                storage.setLong(key, (Long) value);
            } else if (value instanceof Float) {
                storage.setFloat(key, (Float) value);
            } else if (value instanceof Set) {
                storage.setStringSet(key, (Set<String>) value);
            }
        }
        prefs.edit().clear().apply();
    }
}
