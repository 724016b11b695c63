/*
 * Static typed read and write helpers over a single Android SharedPreferences file. The file name
 * starts from a default and can be replaced through initSharedPreferenceName. Unless PatchProxy
 * takes the call, each accessor gets the file from the private sharedPreferences(Context), which
 * opens it on first use and caches it in a static field. Changing the name clears that cache, so
 * the next call opens the new file. Writers use commit and return its success flag. String sets
 * are stored natively from Honeycomb on and as one joined string on older devices.
 */
package com.dianping.znct.holy.printer.core.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Set;

/**
 * SharedPreferences持久化工具类
 */
public class PreferencesUtils {
    /**
     * PatchProxy consults this redirect; a reported patch replaces the body of whichever method
     * asked.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Name of the preference file; replaced only by a non-empty name that differs from the current
     * one.
     */
    private static String           PREFERENCE_NAME;
    /**
     * Cached handle opened under PREFERENCE_NAME; null until first use and reset to null whenever
     * the name changes.
     */
    private static SharedPreferences sharedPreferences;

    static {
        // The default name is assigned only when no patch takes over class initialisation.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "37b4bd9d42ae0561d8c5e9827f2d9a22", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "37b4bd9d42ae0561d8c5e9827f2d9a22", new Class[0], void.class);
        } else {
            PREFERENCE_NAME = "com.dianping.znct.holy.printer";
        }
    }

    /**
     * 设置preference name，保证不与其他preference冲突
     * @param name 建议使用包名
     */
    public static void initSharedPreferenceName(String name) {
        // The return after dispatch stops a patched call from also running the rename below.
        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, true, "c60d22bf9add703f7276d4c3b5461db8", 4611686018427387904L, new Class[]{String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, true, "c60d22bf9add703f7276d4c3b5461db8", new Class[]{String.class}, void.class);
            return;
        }

        // Null, empty, or the current name are ignored, so calling again with the active name
        // keeps the cached handle open.
        if (!TextUtils.isEmpty(name) && !PREFERENCE_NAME.equals(name)) {
            PREFERENCE_NAME = name;
            // Clearing the cache makes the next sharedPreferences(Context) open the file under the
            // new name; otherwise reads and writes would keep going to the old file.
            sharedPreferences = null;
        }
    }

    /**
     * All useful members are static; the constructor does nothing beyond the PatchProxy check.
     */
    public PreferencesUtils() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f0b3695ddec38a542d8993b2ac040f4", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f0b3695ddec38a542d8993b2ac040f4", new Class[0], void.class);
        }
    }


    /**
     * Opens the file in MODE_PRIVATE only when no handle is cached. The Context passed on that
     * first call does the opening, and later Contexts are not used until a rename clears the
     * cache.
     */
    private static SharedPreferences sharedPreferences(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "5067165bbdb93e2acb468aa3b83ae437", 4611686018427387904L, new Class[]{Context.class}, SharedPreferences.class)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "5067165bbdb93e2acb468aa3b83ae437", new Class[]{Context.class}, SharedPreferences.class);
        }

        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    public static boolean putString(Context context, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{context, key, value}, null, changeQuickRedirect, true, "689d066c36f36ff441d643fc56e950cc", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, key, value}, null, changeQuickRedirect, true, "689d066c36f36ff441d643fc56e950cc", new Class[]{Context.class, String.class, String.class}, boolean.class);
        }

        Editor editor = sharedPreferences(context).edit();
        editor.putString(key, value);
        // commit writes synchronously, and its false result on a failed write is passed straight
        // back to the caller.
        return editor.commit();
    }

    public static String getString(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "3035156e9e9e57cbbd4bc476629a0bb8", 4611686018427387904L, new Class[]{Context.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "3035156e9e9e57cbbd4bc476629a0bb8", new Class[]{Context.class, String.class}, String.class);
        }

        // Delegates with a null default, so a missing key yields null.
        return getString(context, key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, "c595ee188371cd27cc5faaaec300e2e3", 4611686018427387904L, new Class[]{Context.class, String.class, String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, "c595ee188371cd27cc5faaaec300e2e3", new Class[]{Context.class, String.class, String.class}, String.class);
        }

        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // rather than returning defValue.
        return sharedPreferences(context).getString(key, defValue);
    }

    /**
     * Separator that CollectionUtils uses to join a set into one stored string before Honeycomb,
     * and to split it apart again on read.
     */
    private static final String splitStr = "█";

    /**
     * NewApi lint is suppressed because the API 11 call is guarded by the runtime SDK check below.
     */
    @SuppressLint("NewApi")
    public static boolean putStringSet(Context context, String key, Set<String> values) {
        if (PatchProxy.isSupport(new Object[]{context, key, values}, null, changeQuickRedirect, true, "32a46d13730e1f19d59ee331b20a6b96", 4611686018427387904L, new Class[]{Context.class, String.class, Set.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, key, values}, null, changeQuickRedirect, true, "32a46d13730e1f19d59ee331b20a6b96", new Class[]{Context.class, String.class, Set.class}, boolean.class);
        }

        Editor editor = sharedPreferences(context).edit();
        // The storage form follows the running SDK: a native string set from API 11, otherwise a
        // single string built by CollectionUtils.toStr with splitStr.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            editor.putStringSet(key, values);
        } else {
            editor.putString(key, CollectionUtils.toStr(values, splitStr));
        }
        return editor.commit();
    }

    @SuppressLint("NewApi")
    public static Set<String> getStringSet(Context context, String key, Set<String> defValues) {
        if (PatchProxy.isSupport(new Object[]{context, key, defValues}, null, changeQuickRedirect, true, "93267356280a3dbe3b69da15d4e99456", 4611686018427387904L, new Class[]{Context.class, String.class, Set.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{context, key, defValues}, null, changeQuickRedirect, true, "93267356280a3dbe3b69da15d4e99456", new Class[]{Context.class, String.class, Set.class}, Set.class);
        }

        // Reading uses the same SDK check as writing, so on a given device the reader always
        // matches the form that putStringSet stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return sharedPreferences(context).getStringSet(key, defValues);
        } else {
            // Checking contains first makes an absent key return defValues instead of splitting an
            // empty string.
            if (!sharedPreferences(context).contains(key)) {
                return defValues;
            }
            return CollectionUtils.toSet(sharedPreferences(context).getString(key, ""), splitStr);
        }
    }

    public static Set<String> getStringSet(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "034ce1d073093434d36c749114ca5469", 4611686018427387904L, new Class[]{Context.class, String.class}, Set.class)) {
            return (Set) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "034ce1d073093434d36c749114ca5469", new Class[]{Context.class, String.class}, Set.class);
        }

        // Delegates with a null default, so a missing key yields null.
        return getStringSet(context, key, null);
    }

    public static boolean putInt(Context context, String key, int value) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Integer(value)}, null, changeQuickRedirect, true, "2ed929cbccf93e9ef25e89810c4c51ca", 4611686018427387904L, new Class[]{Context.class, String.class, int.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, key, value}, null, changeQuickRedirect, true, "2ed929cbccf93e9ef25e89810c4c51ca", new Class[]{Context.class, String.class, int.class}, boolean.class);
        }

        Editor editor = sharedPreferences(context).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static int getInt(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "e1816385b6877dff3a5760f4640bcaf1", 4611686018427387904L, new Class[]{Context.class, String.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "e1816385b6877dff3a5760f4640bcaf1", new Class[]{Context.class, String.class}, int.class);
        }

        // A missing key yields -1, so a stored -1 cannot be told apart from an absent key.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Integer(defValue)}, null, changeQuickRedirect, true, "ce2fc7341d944c91eba1cc1fd499ebae", 4611686018427387904L, new Class[]{Context.class, String.class, int.class}, int.class)) {
            return (int) PatchProxy.accessDispatch(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, "ce2fc7341d944c91eba1cc1fd499ebae", new Class[]{Context.class, String.class, int.class}, int.class);
        }

        return sharedPreferences(context).getInt(key, defValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Long(value)}, null, changeQuickRedirect, true, "4ccf10f96db46494b645e3353e451320", 4611686018427387904L, new Class[]{Context.class, String.class, long.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, key, value}, null, changeQuickRedirect, true, "4ccf10f96db46494b645e3353e451320", new Class[]{Context.class, String.class, long.class}, boolean.class);
        }

        Editor editor = sharedPreferences(context).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static long getLong(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "629d6468bf0f56e9b196f417a840ed5d", 4611686018427387904L, new Class[]{Context.class, String.class}, long.class)) {
            return (long) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "629d6468bf0f56e9b196f417a840ed5d", new Class[]{Context.class, String.class}, long.class);
        }

        // A missing key yields -1L, so a stored -1 looks the same as an absent key.
        return getLong(context, key, -1);
    }

    public static long getLong(Context context, String key, long defValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Long(defValue)}, null, changeQuickRedirect, true, "aa0933d15d6510271cee55c73c3d6178", 4611686018427387904L, new Class[]{Context.class, String.class, long.class}, long.class)) {
            return (long) PatchProxy.accessDispatch(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, "aa0933d15d6510271cee55c73c3d6178", new Class[]{Context.class, String.class, long.class}, long.class);
        }

        return sharedPreferences(context).getLong(key, defValue);
    }

    public static boolean putFloat(Context context, String key, float value) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Float(value)}, null, changeQuickRedirect, true, "7d86c5b34da801d745ec99775a15d22e", 4611686018427387904L, new Class[]{Context.class, String.class, float.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, key, value}, null, changeQuickRedirect, true, "7d86c5b34da801d745ec99775a15d22e", new Class[]{Context.class, String.class, float.class}, boolean.class);
        }

        Editor editor = sharedPreferences(context).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static float getFloat(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "44e9e942b1d38a62dab167f29e1fbd1a", 4611686018427387904L, new Class[]{Context.class, String.class}, float.class)) {
            return (float) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "44e9e942b1d38a62dab167f29e1fbd1a", new Class[]{Context.class, String.class}, float.class);
        }

        // A missing key yields -1f, so a stored -1 looks the same as an absent key.
        return getFloat(context, key, -1);
    }

    public static float getFloat(Context context, String key, float defValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Float(defValue)}, null, changeQuickRedirect, true, "feb20dcd03e905b00ea54825637e801e", 4611686018427387904L, new Class[]{Context.class, String.class, float.class}, float.class)) {
            return (float) PatchProxy.accessDispatch(new Object[]{context, key, defValue}, null, changeQuickRedirect, true, "feb20dcd03e905b00ea54825637e801e", new Class[]{Context.class, String.class, float.class}, float.class);
        }

        return sharedPreferences(context).getFloat(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // The boolean is boxed as Byte 1 or 0 only for the patch hook; the unpatched path below
        // stores the real boolean.
        if (PatchProxy.isSupport(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e4f6fe4b5f325bd8c0946dfb892888c7", 4611686018427387904L, new Class[]{Context.class, String.class, boolean.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, key, new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e4f6fe4b5f325bd8c0946dfb892888c7", new Class[]{Context.class, String.class, boolean.class}, boolean.class);
        }

        Editor editor = sharedPreferences(context).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, true, "ca19645bdcb03aaa475364e3688b883d", 4611686018427387904L, new Class[]{Context.class, String.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, true, "ca19645bdcb03aaa475364e3688b883d", new Class[]{Context.class, String.class}, boolean.class);
        }

        // A missing key yields false, so a stored false looks the same as an absent key.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "01e52b02c0216ed843c63bfb99732098", 4611686018427387904L, new Class[]{Context.class, String.class, boolean.class}, boolean.class)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, key, new Byte(defValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "01e52b02c0216ed843c63bfb99732098", new Class[]{Context.class, String.class, boolean.class}, boolean.class);
        }

        return sharedPreferences(context).getBoolean(key, defValue);
    }

}
