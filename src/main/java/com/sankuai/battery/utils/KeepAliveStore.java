package com.sankuai.battery.utils;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.HashSet;
import java.util.Set;

/**
 * The battery monitor's own storage (one CIP storage channel): the battery levels and times it
 * compares across runs, the page last shown and its switches.
 */
public final class KeepAliveStore {

    private static final String CHANNEL = "battery_keep_alive";

    private KeepAliveStore() {
    }

    public static CIPStorageCenter getStorage(Context context) {
        return CIPStorageCenter.instance(context, CHANNEL, 2);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return getStorage(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        getStorage(context).setLong(key, value);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getStorage(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        getStorage(context).setString(key, value);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getStorage(context).getBoolean(key, defaultValue);
    }

    /** The set under key; empty when none is stored. */
    public static Set<String> getStringSet(Context context, String key) {
        Set<String> set = getStorage(context).getStringSet(key, null);
        return set == null ? new HashSet<String>() : set;
    }
}
