/*
 * Static helpers over one cached SharedPreferences file, named by prefsName, for writing and
 * reading booleans, ints, longs and strings. getPrefs opens the file lazily from the application
 * context and keeps it in the static prefs field. setPrefsName switches files by clearing that
 * cache, so the next getPrefs reopens under the new name. Writers call commit(), so each one
 * blocks until its write finishes and returns whether it succeeded. Every method first lets
 * PatchProxy take over the call when a redirect is registered for its id.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 统一管理SharedPreferences,getPrefs可以定制自己的Prefs名称
 */
public class SharedPrefsUtil2 {
    /**
     * Shared cache for every method. It is null until getPrefs first receives a non-null context,
     * and again after a name change.
     */
    public static SharedPreferences prefs;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String prefsName;

    static {
        com.meituan.android.paladin.a.c(-7785491597091411444L);
        // This is the default file name. It is used until setPrefsName is given a different
        // non-empty name.
        prefsName = "com.example.ds";
    }

    //默认名称可能有冲突，统一设置新的名称
    public static void setPrefsName(String newPrefsName) {
        Object[] os = {newPrefsName};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 7396958)) {
            PatchProxy.accessDispatch(os, null, changeQuickRedirect, 7396958);
            return;
        }
        // Empty names and the current name are ignored, so the cache is only dropped on a real
        // change. For example, calling setPrefsName("x") twice resets prefs once. Anyone still
        // holding the old SharedPreferences object keeps writing to the old file.
        if (!TextUtils.isEmpty(newPrefsName) && !prefsName.equals(newPrefsName)) {
            prefsName = newPrefsName;
            prefs = null;
        }
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        // The boolean is boxed as Byte 1 or 0 so it fits the Object[] passed to PatchProxy.
        Object[] os = {context, key, new Byte(value ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 3755609)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 3755609);
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        // A new editor per call makes each put its own synchronous write, and the result is false
        // when the write fails.
        return editor.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        Object[] os = {context, key, new Integer(value)};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 7635980)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 7635980);
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        // The same pattern as putBoolean applies. The value is written and committed immediately,
        // not batched.
        return editor.commit();
    }

    public static boolean putLong(Context context, String key, long value) {
        Object[] os = {context, key, new Long(value)};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 10039524)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 10039524);
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(key, value);
        // This uses the same pattern: the long is written and committed immediately, and the
        // commit result is returned.
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        Object[] os = {context, key, value};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 7906997)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 7906997);
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        // Storing a null value through putString removes the key, as SharedPreferences.Editor
        // does.
        return editor.commit();
    }

    public static SharedPreferences getPrefs(Context context) {
        Object[] os = {context};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2387747)) {
            return (SharedPreferences) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2387747);
        }
        // With no cached file and a null context, this returns null. The helpers below dereference
        // the result directly, so they then throw NullPointerException.
        if (prefs == null && context != null) {
            // The file is opened from the application context, so the cached object is tied to the
            // application rather than to the caller's context. MODE_PRIVATE limits the file to
            // this app.
            prefs = context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean getBoolean3(Context context, String key) {
        Object[] os = {context, key};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 16117824)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 16117824);
        }
        // A missing key reads as false.
        return getBoolean2(context, key, false);
    }

    public static boolean getBoolean2(Context context, String key, boolean defValue) {
        Object[] os = {context, key, new Byte(defValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 2082353)) {
            return (Boolean) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 2082353);
        }
        // A missing key yields defValue. A key stored with another type makes SharedPreferences
        // throw ClassCastException.
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static int getInt2(Context context, String key, int defValue) {
        Object[] os = {context, key, new Integer(defValue)};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 6237155)) {
            return (Integer) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 6237155);
        }
        // This has the same rules as getBoolean2: defValue is returned when the key is absent.
        return getPrefs(context).getInt(key, defValue);
    }

    public static long getLong2(Context context, String key, long defValue) {
        Object[] os = {context, key, new Long(defValue)};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 835931)) {
            return (Long) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 835931);
        }
        // The long value is read under the same missing-key and type rules.
        return getPrefs(context).getLong(key, defValue);
    }

    public static String getString6(Context context, String key) {
        Object[] os = {context, key};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 9072092)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 9072092);
        }
        // The default is null, so a missing key returns null rather than an empty string.
        return getString5(context, key, null);
    }

    public static String getString5(Context context, String key, String defValue) {
        Object[] os = {context, key, defValue};
        ChangeQuickRedirect changeQuickRedirect = SharedPrefsUtil2.changeQuickRedirect;
        if (PatchProxy.isSupport(os, null, changeQuickRedirect, 12058214)) {
            return (String) PatchProxy.accessDispatch(os, null, changeQuickRedirect, 12058214);
        }
        // Reads the current file named by prefsName, opening it first if the cache was cleared.
        return getPrefs(context).getString(key, defValue);
    }

}
