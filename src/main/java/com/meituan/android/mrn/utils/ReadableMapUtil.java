/*
 * Provides null-tolerant readers for React Native ReadableMap values. Each getter returns null or
 * a default when the map is null, the key is empty or absent, or the typed read throws, and it
 * prints the exception in that last case. The shorter getBoolean and getLong overloads delegate
 * with false and 0. toBoolean turns a string flag into a boolean.
 */
package com.meituan.android.mrn.utils;

import android.text.TextUtils;

import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ReadableMapUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5949116956395926856L);
    }

    public static String getString(ReadableMap map, String key) {
        Object[] args = {map, key};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 3872376)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 3872376);
        }
        // A value that cannot be read as a string gives null instead of propagating the exception.
        if (map != null && !TextUtils.isEmpty(key) && map.hasKey(key)) {
            try {
                return map.getString(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean getBoolean(ReadableMap map, String key) {
        Object[] args = {map, key};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14266989)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14266989);
        }
        return getBoolean(map, key, false);
    }

    public static boolean getBoolean(ReadableMap map, String key, boolean defaultValue) {
        Object[] args = {map, key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 7137327)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 7137327);
        }
        // hasKey is checked first, so an absent key falls back to defaultValue without raising and
        // printing an exception.
        if (map != null && !TextUtils.isEmpty(key) && map.hasKey(key)) {
            try {
                return map.getBoolean(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Returns false for the strings "false" and "0", true for anything else.
     */
    public static boolean toBoolean(String value) {
        Object[] args = {value};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 8726274)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 8726274);
        }
        // The comparison is case-sensitive, so null, an empty string, FALSE or False all give
        // true.
        return !("false".equals(value) || "0".equals(value));
    }

    /**
     * get a param from ReadableMap which contains a long type value
     *
     * @param map ReadableMap
     * @param key key
     * @return value
     */
    public static long getLong(ReadableMap map, String key) {
        Object[] args = {map, key};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 14714669)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 14714669);
        }
        return getLong(map, key, 0L);
    }

    /**
     * get a param from ReadableMap which contains a long type value
     *
     * @param map ReadableMap
     * @param key key
     * @return value
     */
    public static long getLong(ReadableMap map, String key, long defaultValue) {
        Object[] args = {map, key, Long.valueOf(defaultValue)};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5520916)) {
            return (Long) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5520916);
        }
        if (map != null && !TextUtils.isEmpty(key) && map.hasKey(key)) {
            try {
                // The number is read as a double and cast, so fractions are truncated toward zero
                // (3.9 becomes 3, -3.9 becomes -3), NaN becomes 0, out-of-range values clamp to
                // Long.MIN_VALUE or Long.MAX_VALUE, and integers above 2^53 may already have lost
                // precision in the double.
                return (long) map.getDouble(key);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
}
