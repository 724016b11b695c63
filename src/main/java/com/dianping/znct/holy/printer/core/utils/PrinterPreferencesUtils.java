/*
 * Wraps one Android SharedPreferences file for the printer module behind static typed put and get
 * helpers. Every accessor goes through sharedPreferences(context), which opens the file named by
 * PREFERENCE_NAME once and caches it in a static field, so all callers share one instance.
 * initSharedPreferenceName swaps the file name and drops the cache, so later calls read and write
 * the new file, while keys written earlier stay in the old one. Each put commits synchronously and
 * returns whether the write succeeded, and each two-argument get delegates to its overload with a
 * fixed default. String sets are stored natively from Honeycomb on and as one joined string before
 * it.
 */
package com.dianping.znct.holy.printer.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

public class PrinterPreferencesUtils {
    /**
     * Patch hook checked at the top of every method: when PatchProxy.isSupport accepts the call,
     * the value from PatchProxy.accessDispatch is returned and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cached handle for the file named PREFERENCE_NAME; null means it is reopened on the next
     * access, which initSharedPreferenceName forces by clearing it.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * Separator used only below Honeycomb to join a string set into one stored string and to split
     * it back on read, so both directions depend on this same value.
     */
    private static final String splitStr = "█";
    /**
     * Not final so initSharedPreferenceName can replace it; a new name only takes effect because
     * the cached handle is cleared at the same time.
     */
    private static String PREFERENCE_NAME = "com.dianping.znct.holy.printer";

    static {
        b.a("075f72b859e6f84ea5ec3536f54cbe1e");
    }

    /**
     * 设置SharedPreferences的文件名,默认是com.dianping.znct.holy.printer
     */
    public static void initSharedPreferenceName(String preferenceName) {
        if (PatchProxy.isSupport(new Object[]{preferenceName}, null, changeQuickRedirect, true, "be6ced6ccfd7154da4c57f29f61b98a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{preferenceName}, null, changeQuickRedirect, true, "be6ced6ccfd7154da4c57f29f61b98a0");
            return;
        }
        // Null or empty names are ignored and the current name is kept, and passing the current
        // name also leaves the cached handle alone. Only a real change clears sharedPreferences,
        // so the next sharedPreferences(context) reopens under the new name; switching from the
        // default to "shop_a" leaves keys written earlier in the default file.
        if (!TextUtils.isEmpty(preferenceName) && !PREFERENCE_NAME.equals(preferenceName)) {
            PREFERENCE_NAME = preferenceName;
            sharedPreferences = null;
        }
    }

    private static SharedPreferences sharedPreferences(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "4bab7745f116347b54acfc4a5ee5ed85", 4611686018427387904L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "4bab7745f116347b54acfc4a5ee5ed85");
        }
        // Lazy open: context is used only when the cache is empty, so later calls with a different
        // Context still get the file opened by the first one. MODE_PRIVATE limits the file to the
        // calling app.
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    /**
     * 存字符串
     */
    public static boolean putString(Context context, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{context, key, value}, null, changeQuickRedirect, true, "bae135c18721fb5d6ede9295bdf93aa3", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, value}, null, changeQuickRedirect, true, "bae135c18721fb5d6ede9295bdf93aa3")).booleanValue();
        }
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        editor.putString(key, value);
        // commit writes synchronously and returns false if the write failed, and every put helper
        // here passes that result to its caller.
        return editor.commit();
    }

    /**
     * 取字符串
     */
    public static String getString(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "c0b4f07a68ee044670c99f458a3c6f2b", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "c0b4f07a68ee044670c99f458a3c6f2b");
        }
        // With this overload a missing key reads as null.
        return getString(context, key, null);
    }

    /**
     * 取字符串
     */
    public static String getString(Context context, String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "5bdab2b8929afac0c85eef96cd3e99c4", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "5bdab2b8929afac0c85eef96cd3e99c4");
        }
        // SharedPreferences.getString throws ClassCastException if the key holds a non-String
        // value, such as a set written by putStringSet on Honeycomb and later.
        return sharedPreferences(context).getString(key, defaultValue);
    }

    /***
     * 存储StringSet
     */
    @SuppressLint("NewApi")
    public static boolean putStringSet(Context context, String key, Set<String> values) {
        if (PatchProxy.isSupport(new Object[]{context, key, values}, null, changeQuickRedirect, true, "0a2989b9152fe325fb72e0ae494bf7f9", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, values}, null, changeQuickRedirect, true, "0a2989b9152fe325fb72e0ae494bf7f9")).booleanValue();
        }
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        // putStringSet exists from API 11 (HONEYCOMB), which is why the @SuppressLint("NewApi")
        // above is paired with this runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            editor.putStringSet(key, values);
        } else {
            // Older devices get the set flattened by CollectionUtils.toStr with splitStr, so the
            // key holds a plain String there, and getStringSet mirrors this branch to read it
            // back.
            editor.putString(key, CollectionUtils.toStr(values, splitStr));
        }
        return editor.commit();
    }

    /**
     * 取StringSet
     */
    @SuppressLint("NewApi")
    public static Set<String> getStringSet(Context context, String key, Set<String> defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "08765097316f8a6801e92782231ee049", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, true, "08765097316f8a6801e92782231ee049");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Reads the native set stored by putStringSet; a missing key yields defaultValue.
            return sharedPreferences(context).getStringSet(key, defaultValue);
        } else {
            // The contains check returns the default for an absent key. Without it, the getString
            // fallback "" would be split and returned in place of defaultValue.
            if (!sharedPreferences(context).contains(key)) {
                return defaultValue;
            }
            return CollectionUtils.toSet(sharedPreferences(context).getString(key, ""), splitStr);
        }
    }

    /**
     * 取StringSet
     */
    public static Set<String> getStringSet(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "4548ce031dc302e97eba43dc3ede90e4", 4611686018427387904L)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "4548ce031dc302e97eba43dc3ede90e4");
        }
        // Absent keys come back as null here, so callers must null-check before iterating.
        return getStringSet(context, key, null);
    }

    /**
     * 存整数
     */
    public static boolean putInt(Context context, String key, int value) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, "5acc17cdc947c7bcb93b78a92c3f8fe4", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, "5acc17cdc947c7bcb93b78a92c3f8fe4")).booleanValue();
        }
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    /**
     * 取整数
     */
    public static int getInt(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "64dac5b4d0f38193712f5e8468eac433", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "64dac5b4d0f38193712f5e8468eac433")).intValue();
        }
        // Absent keys read as -1, which looks the same as a stored -1; use the three-argument
        // overload when -1 is a legal value.
        return getInt(context, key, -1);
    }

    /**
     * 取整数
     */
    public static int getInt(Context context, String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, "10941a7673ed0510001d6f9b9d19714b", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{context, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, "10941a7673ed0510001d6f9b9d19714b")).intValue();
        }
        return sharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * 存长整型
     */
    public static boolean putLong(Context context, String key, long value) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, "49911cfcb7da34e0b69529c7f2bbdcb5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, "49911cfcb7da34e0b69529c7f2bbdcb5")).booleanValue();
        }
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    /**
     * 取长整型
     */
    public static long getLong(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "a2f87b50c80cc7795e7ad52f3ad9d451", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "a2f87b50c80cc7795e7ad52f3ad9d451")).longValue();
        }
        // Same -1 sentinel as getInt, as a long.
        return getLong(context, key, -1L);
    }

    /**
     * 取长整型
     */
    public static long getLong(Context context, String key, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Long(defaultValue)}, null, changeQuickRedirect, true, "0f5d5ff45d95301458fed3d76be24e1b", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{context, key, new Long(defaultValue)}, null, changeQuickRedirect, true, "0f5d5ff45d95301458fed3d76be24e1b")).longValue();
        }
        return sharedPreferences(context).getLong(key, defaultValue);
    }

    /**
     * 存浮点型
     */
    public static boolean putFloat(Context context, String key, float value) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Float(value)}, null, changeQuickRedirect, true, "923d288e4ef12cd9a673d89e8bdfe8be", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, new Float(value)}, null, changeQuickRedirect, true, "923d288e4ef12cd9a673d89e8bdfe8be")).booleanValue();
        }
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    /**
     * 取浮点型
     */
    public static float getFloat(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "a2f72466a37b8b51fe13e6d89c7abcb6", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "a2f72466a37b8b51fe13e6d89c7abcb6")).floatValue();
        }
        // Absent keys read as -1f.
        return getFloat(context, key, -1f);
    }

    /**
     * 取浮点型
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Float(defaultValue)}, null, changeQuickRedirect, true, "3b8d549481851e40bf6ae89adbd24673", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context, key, new Float(defaultValue)}, null, changeQuickRedirect, true, "3b8d549481851e40bf6ae89adbd24673")).floatValue();
        }
        return sharedPreferences(context).getFloat(key, defaultValue);
    }

    /**
     * 存布尔型
     */
    public static boolean putBoolean(Context context, String key, boolean value) {
        // The boolean is boxed as a Byte of 1 or 0 only for the patch dispatch arguments; the
        // value itself is still written with putBoolean.
        if (PatchProxy.isSupport(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ae393baadea17654686d22ffa7c219f2", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "ae393baadea17654686d22ffa7c219f2")).booleanValue();
        }
        SharedPreferences.Editor editor = sharedPreferences(context).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * 取布尔型
     */
    public static boolean getBoolean(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "d279f67c9b638eda017990768c4e782a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "d279f67c9b638eda017990768c4e782a")).booleanValue();
        }
        // Absent keys read as false, the same as a stored false.
        return getBoolean(context, key, false);
    }

    /**
     * 取布尔型
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0d23647e9b20dc0295c817cf5c15ae5a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0d23647e9b20dc0295c817cf5c15ae5a")).booleanValue();
        }
        return sharedPreferences(context).getBoolean(key, defaultValue);
    }
}
