package com.meituan.android.cipstorage;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A CIPS storage channel under the short names some callers use: the same values as
 * CIPStorageCenter.instance for the channel. a(key, value) stores, b(key, default) reads,
 * a(key) asks whether the key is there, b(key) removes it.
 */
public class q extends CIPStorageCenter {

    private static final Map<String, q> sChannels = new ConcurrentHashMap<>();

    protected q(Context context, String channel, int mode) {
        super(context, channel, mode);
    }

    public static q a(Context context, String channel) {
        return a(context, channel, MODE_APP);
    }

    public static q a(Context context, String channel, int mode) {
        q center = sChannels.get(channel);
        if (center == null) {
            synchronized (sChannels) {
                center = sChannels.get(channel);
                if (center == null) {
                    Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    center = new q(app, channel, mode);
                    sChannels.put(channel, center);
                }
            }
        }
        return center;
    }

    public boolean a(String key, String value) {
        return setString(key, value);
    }

    public boolean a(String key, boolean value) {
        return setBoolean(key, value);
    }

    public boolean a(String key, int value) {
        return setInteger(key, value);
    }

    public boolean a(String key, long value) {
        return setLong(key, value);
    }

    public String b(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public boolean b(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public int b(String key, int defaultValue) {
        return getInteger(key, defaultValue);
    }

    public long b(String key, long defaultValue) {
        return getLong(key, defaultValue);
    }

    public boolean a(String key) {
        return isExist(key);
    }

    public boolean b(String key) {
        return remove(key);
    }

    public Map<String, ?> a() {
        return getAll();
    }

    /** Removes every value of the channel. */
    public boolean e() {
        return clearByDefaultConfig();
    }

    /** Removes every value of the channel, as e(). */
    public boolean c() {
        return clearByDefaultConfig();
    }
}
