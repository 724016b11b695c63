package com.sankuai.titans;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain stand-in for the Titans web-container SDK's key-value store (the SDK is the maker's own
 * and not served). Values live in SharedPreferences, each with the time it expires.
 */
public class StorageManager {
    private static final String PREFS = "titans_storage";
    private static final String EXPIRE_SUFFIX = "#expire";
    private static volatile StorageManager instance;

    private final SharedPreferences preferences;

    private StorageManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static StorageManager getInstance(Context context) {
        if (instance == null) {
            synchronized (StorageManager.class) {
                if (instance == null) {
                    instance = new StorageManager(context);
                }
            }
        }
        return instance;
    }

    /** Returns the stored value, or null when none is stored or it has expired. */
    public String getValue(String key) {
        long expire = preferences.getLong(key + EXPIRE_SUFFIX, 0L);
        if (expire > 0 && expire < System.currentTimeMillis()) {
            removeValue(key);
            return null;
        }
        return preferences.getString(key, null);
    }

    /** Stores the value for retainedMS milliseconds; zero or less keeps it until removed. */
    public void setValue(String key, String value, long retainedMS) {
        long expire = retainedMS > 0 ? System.currentTimeMillis() + retainedMS : 0L;
        preferences.edit().putString(key, value).putLong(key + EXPIRE_SUFFIX, expire).apply();
    }

    public void removeValue(String key) {
        preferences.edit().remove(key).remove(key + EXPIRE_SUFFIX).apply();
    }
}
