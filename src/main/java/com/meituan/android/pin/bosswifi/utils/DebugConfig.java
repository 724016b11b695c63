package com.meituan.android.pin.bosswifi.utils;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

/**
 * The Wi-Fi module's own stored settings (debug switches and the like), kept in one storage
 * channel of the host app. Without an application context nothing is stored and reads give the
 * default.
 */
public final class DebugConfig {

    private static final String CHANNEL = "pin_bosswifi_config";

    private static volatile CIPStorageCenter storage;

    private DebugConfig() {
    }

    private static CIPStorageCenter storage() {
        if (storage == null) {
            Context context = ContextUtils.getAppContext();
            if (context == null) {
                return null;
            }
            synchronized (DebugConfig.class) {
                if (storage == null) {
                    storage = CIPStorageCenter.instance(context, CHANNEL);
                }
            }
        }
        return storage;
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        CIPStorageCenter s = storage();
        return s == null ? defaultVal : s.getBoolean(key, defaultVal);
    }

    public static void setBoolean(String key, boolean val) {
        CIPStorageCenter s = storage();
        if (s != null) {
            s.setBoolean(key, val);
        }
    }

    public static int getInt(String key, int defaultVal) {
        CIPStorageCenter s = storage();
        return s == null ? defaultVal : s.getInteger(key, defaultVal);
    }

    public static void setInt(String key, int val) {
        CIPStorageCenter s = storage();
        if (s != null) {
            s.setInteger(key, val);
        }
    }

    public static long getLong(String key, long defVal) {
        CIPStorageCenter s = storage();
        return s == null ? defVal : s.getLong(key, defVal);
    }

    public static void setLong(String key, long val) {
        CIPStorageCenter s = storage();
        if (s != null) {
            s.setLong(key, val);
        }
    }

    public static String getString(String key, String defValue) {
        CIPStorageCenter s = storage();
        return s == null ? defValue : s.getString(key, defValue);
    }

    public static void setString(String key, String val) {
        CIPStorageCenter s = storage();
        if (s != null) {
            s.setString(key, val);
        }
    }
}
