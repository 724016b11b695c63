/*
 * Stores and reads typed values in one Android SharedPreferences file. Each static get and put
 * reaches that file through the lazily cached instance returned by sharedPreferences(context). The
 * file name starts as the one set in the static block, and initSharedPreferenceName can change it;
 * that call also drops the cached instance so the next access opens the new file, so a rename
 * should come before the reads and writes meant for that file. Primitive puts write synchronously
 * with commit and report success, while putObject and getObject keep objects as JSON text through
 * the Gson instance from HoraiInitApp. Every method first asks PatchProxy.isSupport and, when it
 * returns true, takes its result from PatchProxy.accessDispatch instead of running its own body.
 */
package com.dianping.horai.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dianping.horai.initapplication.HoraiInitApp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * sharedpreference
 */

public class PreferencesUtils {

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch call in this class; the plain body
     * of each method runs whenever isSupport returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached instance shared by all static accessors. Null means either not yet opened or cleared
     * by a rename, and the next sharedPreferences(context) call fills it again.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * File name used only when the cache is next filled, so changing it alone does not redirect an
     * already cached instance.
     */
    private static String PREFERENCE_NAME;
    private final static String splitStr = "\u2588";

    static {
        // The default name is assigned only on the non-dispatched path of this static initializer.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bef9d8acb1f925f2d7b1723aca90aa82", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bef9d8acb1f925f2d7b1723aca90aa82", new Class[0], Void.TYPE);
        } else {
            // Default file used until initSharedPreferenceName supplies a different non-empty
            // name.
            PREFERENCE_NAME = "com.dianping.horai.print";
        }
    }

    /**
     * All state and members are static, so the constructor does nothing beyond the patch check.
     */
    public PreferencesUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e88198c5b855456e591808b05c64102a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e88198c5b855456e591808b05c64102a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Switches later reads and writes to the file called name. A null or empty name, or the name
     * already in use, leaves both the name and the cached instance untouched, so repeated calls
     * with the same name keep the open instance. For example, calling with a and then b makes the
     * next access open file b.
     */
    public static void initSharedPreferenceName(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, "a45f63f04aaeead6de162f80eb68bcec", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, "a45f63f04aaeead6de162f80eb68bcec", new Class[]{String.class}, Void.TYPE);
        } else if (TextUtils.isEmpty(name) || PREFERENCE_NAME.equals(name)) {
        } else {
            // The name is updated before the cache is cleared, so the next fill uses the new name.
            PREFERENCE_NAME = name;
            // Clearing the cache is required; without it sharedPreferences(context) would keep
            // returning the instance for the previous file.
            PreferencesUtils.sharedPreferences = null;
        }
    }

    /**
     * Every public accessor goes through here, so all of them use whichever file was current when
     * the cache was last filled.
     */
    private static SharedPreferences sharedPreferences(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "6a675bb848b2cf4112eb4059560e1ce0", 4611686018427387904L, new Class[]{Context.class}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "6a675bb848b2cf4112eb4059560e1ce0", new Class[]{Context.class}, SharedPreferences.class);
        }
        // The instance is created lazily on first use and reused after that.
        // A null context fails only on this first call, since later calls
        // never touch it.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static SharedPreferences sharedPreferences(Context context, String name) {
        if (PatchProxy.isSupport(new Object[]{context, name}, null, changeQuickRedirect, true, "bce7c85708aa6f1547cc2a882703d4dd", 4611686018427387904L, new Class[]{Context.class, String.class}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context, name}, null, changeQuickRedirect, true, "bce7c85708aa6f1547cc2a882703d4dd", new Class[]{Context.class, String.class}, SharedPreferences.class);
        }
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * Writes one key with commit, which blocks until the value is persisted and returns false if
     * the write fails. A null value removes the key, as SharedPreferences.Editor treats putString
     * with null.
     */
    public static boolean putString(Context context, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{context, key, value}, null, changeQuickRedirect, true, "22c5625aad1b9709bbcd36aab5ee703e", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, value}, null, changeQuickRedirect, true, "22c5625aad1b9709bbcd36aab5ee703e", new Class[]{Context.class, String.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        // Each put opens its own editor for a single key, so storing several keys costs one
        // synchronous write per key.
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Returns null when the key is absent.
     */
    public static String getString(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "87efe87c3f549add6305125218b05d48", 4611686018427387904L, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "87efe87c3f549add6305125218b05d48", new Class[]{Context.class, String.class}, String.class);
        }
        return getString(context, key, null);
    }

    /**
     * Returns defaultValue when the key is absent. A key stored under a different type makes
     * SharedPreferences throw ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "7dc99c267c83e55d67b3ccfedd166c69", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "7dc99c267c83e55d67b3ccfedd166c69", new Class[]{Context.class, String.class, String.class}, String.class);
        }
        return sharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * Same commit-based write as putString, returning whether the write was persisted.
     */
    public static boolean putInt(Context context, String key, int value) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, "e798869fdd01e8d67ca4124032e2ee58", 4611686018427387904L, new Class[]{Context.class, String.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, "e798869fdd01e8d67ca4124032e2ee58", new Class[]{Context.class, String.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * Uses -1 as the missing-key value, so a stored -1 reads the same as an absent key; the
     * three-argument overload lets the caller pick another sentinel.
     */
    public static int getInt(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "a5258e4e00a09bc92bf3b2579abbd44c", 4611686018427387904L, new Class[]{Context.class, String.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "a5258e4e00a09bc92bf3b2579abbd44c", new Class[]{Context.class, String.class}, Integer.TYPE)).intValue();
        }
        return getInt(context, key, -1);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static int getInt(Context context, String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, "3181f477784a65da3fddc56b3c60e691", 4611686018427387904L, new Class[]{Context.class, String.class, Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, "3181f477784a65da3fddc56b3c60e691", new Class[]{Context.class, String.class, Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return sharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * Same commit-based write as putString, returning whether the write was persisted.
     */
    public static boolean putLong(Context context, String key, long value) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, "f4b483f029462e2fc6bf4916d36041a4", 4611686018427387904L, new Class[]{Context.class, String.class, Long.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, "f4b483f029462e2fc6bf4916d36041a4", new Class[]{Context.class, String.class, Long.TYPE}, Boolean.TYPE)).booleanValue();
        }
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * Uses -1L as the missing-key value, so a stored -1 cannot be told apart from an absent key.
     */
    public static long getLong(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "eb0e5590912caa92594aea00b1998449", 4611686018427387904L, new Class[]{Context.class, String.class}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "eb0e5590912caa92594aea00b1998449", new Class[]{Context.class, String.class}, Long.TYPE)).longValue();
        }
        return getLong(context, key, -1L);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static long getLong(Context context, String key, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Long(defaultValue)}, null, changeQuickRedirect, true, "2c7b90ebb4ebe82c55859a1ab4d9e87c", 4611686018427387904L, new Class[]{Context.class, String.class, Long.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context, key, new Long(defaultValue)}, null, changeQuickRedirect, true, "2c7b90ebb4ebe82c55859a1ab4d9e87c", new Class[]{Context.class, String.class, Long.TYPE}, Long.TYPE)).longValue();
        }
        return sharedPreferences(context).getLong(key, defaultValue);
    }

    /**
     * Same commit-based write as putString, returning whether the write was persisted.
     */
    public static boolean putFloat(Context context, String key, float value) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Float(value)}, null, changeQuickRedirect, true, "91c05765a02d1397a9b2a5a3783d268a", 4611686018427387904L, new Class[]{Context.class, String.class, Float.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, new Float(value)}, null, changeQuickRedirect, true, "91c05765a02d1397a9b2a5a3783d268a", new Class[]{Context.class, String.class, Float.TYPE}, Boolean.TYPE)).booleanValue();
        }
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * Uses -1.0f as the missing-key value, so a stored -1.0f reads the same as an absent key.
     */
    public static float getFloat(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "87ccd7a48a73a925010c888850eb3b5d", 4611686018427387904L, new Class[]{Context.class, String.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "87ccd7a48a73a925010c888850eb3b5d", new Class[]{Context.class, String.class}, Float.TYPE)).floatValue();
        }
        return getFloat(context, key, -1.0f);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Float(defaultValue)}, null, changeQuickRedirect, true, "5961454daa3066dff563fd76554b8986", 4611686018427387904L, new Class[]{Context.class, String.class, Float.TYPE}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context, key, new Float(defaultValue)}, null, changeQuickRedirect, true, "5961454daa3066dff563fd76554b8986", new Class[]{Context.class, String.class, Float.TYPE}, Float.TYPE)).floatValue();
        }
        return sharedPreferences(context).getFloat(key, defaultValue);
    }

    /**
     * Same commit-based write as putString, returning whether the write was persisted.
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        // The flag is handed to PatchProxy as a Byte, 1 for true and 0 for false, while the type
        // array still declares a primitive boolean.
        if (PatchProxy.isSupport(new Object[]{context, key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fffd352f4c1824c2ec21a9296d581699", 4611686018427387904L, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "fffd352f4c1824c2ec21a9296d581699", new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * Defaults to false, so a missing key reads the same as a stored false.
     */
    public static boolean getBoolean(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "dc295799d30689ecf3a8614134973670", 4611686018427387904L, new Class[]{Context.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "dc295799d30689ecf3a8614134973670", new Class[]{Context.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        return getBoolean(context, key, false);
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "bfe330838ade281a841bc3aabd64dcd6", 4611686018427387904L, new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "bfe330838ade281a841bc3aabd64dcd6", new Class[]{Context.class, String.class, Boolean.TYPE}, Boolean.TYPE)).booleanValue();
        }
        return sharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * A null object is ignored, leaving any value already stored under key in place. Otherwise the
     * object is written with apply, so unlike the primitive puts this returns before the disk
     * write and reports no result. A getObject right after still sees the value, because apply
     * updates the in-memory instance first.
     */
    public static void putObject(Context context, String key, Object object) {
        if (PatchProxy.isSupport(new Object[]{context, key, object}, null, changeQuickRedirect, true, "46708f542257aedb0c2732578df2439c", 4611686018427387904L, new Class[]{Context.class, String.class, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, key, object}, null, changeQuickRedirect, true, "46708f542257aedb0c2732578df2439c", new Class[]{Context.class, String.class, Object.class}, Void.TYPE);
        } else if (object != null) {
            SharedPreferences.Editor editor = PreferencesUtils.sharedPreferences(context).edit();
            // The JSON is kept as a plain string, so getString on the same key returns the raw
            // JSON text.
            editor.putString(key, HoraiInitApp.getGson().toJson(object));
            editor.apply();
        }
    }

    /**
     * Returns null when the key is missing or holds an empty string; otherwise Gson parses the
     * stored JSON into clazz. Malformed JSON makes Gson throw rather than return null, and a key
     * holding a non-string value makes SharedPreferences throw ClassCastException.
     */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        T t = null;
        if (PatchProxy.isSupport(new Object[]{context, key, clazz}, null, changeQuickRedirect, true, "5bda6989fe7f575e588699a63e3a5353", 4611686018427387904L, new Class[]{Context.class, String.class, Class.class}, Object.class)) {
            t = (T) PatchProxy.accessDispatch(new Object[]{context, key, clazz}, null, changeQuickRedirect, true, "5bda6989fe7f575e588699a63e3a5353", new Class[]{Context.class, String.class, Class.class}, Object.class);
        } else {
            // Using an empty default instead of null lets the single isEmpty check below cover
            // both a missing key and a stored empty string.
            String json = PreferencesUtils.sharedPreferences(context).getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                t = HoraiInitApp.getGson().fromJson(json, clazz);
            }
        }
        // Null here means no usable stored value or a null result from the patch dispatch; callers
        // must check before use.
        return t;
    }

}
