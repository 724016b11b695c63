/*
 * A static wrapper over Android SharedPreferences. Each operation has an overload that uses the
 * default file FILE_NAME and one that takes an explicit file name, and both open the file with
 * MODE_PRIVATE. Values are written according to the runtime type of the value, and read according
 * to the runtime type of the default (String, Integer, Boolean, Float or Long); put writes any
 * other object as its toString. Writes end in SharedPreferencesCompat.apply, which uses
 * Editor.apply found by reflection and falls back to commit. A null context makes each method
 * return early: writes do nothing, and reads give false, the default, or an empty map.
 */
package com.dianping.videoview.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class SpHelper {
    /**
     * Preferences file used by every overload that takes no file name.
     */
    public static final String FILE_NAME = "DpVideoView";
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7735176960059000335L);
    }

    public static void clear(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 5805182)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 5805182);
            return;
        }

        clear(context, FILE_NAME);
    }

    public static void clear(Context context, String fileName) {
        if (PatchProxy.isSupport(new Object[]{context, fileName}, null, changeQuickRedirect, 15623283)) {
            PatchProxy.accessDispatch(new Object[]{context, fileName}, null, changeQuickRedirect, 15623283);
            return;
        }

        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();
        // Removes every key in the file, not only those written through this class.
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    public static boolean contains(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, 792693)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, 792693);
        }

        return contains(context, FILE_NAME, key);
    }

    public static boolean contains(Context context, String fileName, String key) {
        if (PatchProxy.isSupport(new Object[]{context, fileName, key}, null, changeQuickRedirect, 603337)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{context, fileName, key}, null, changeQuickRedirect, 603337);
        }

        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // True whatever type the stored value has.
        return sp.contains(key);
    }

    public static Object get(Context context, String key, Object defaultObject) {
        if (PatchProxy.isSupport(new Object[]{context, key, defaultObject}, null, changeQuickRedirect, 1419439)) {
            return PatchProxy.accessDispatch(new Object[]{context, key, defaultObject}, null, changeQuickRedirect, 1419439);
        }

        return get(context, FILE_NAME, key, defaultObject);
    }

    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        if (PatchProxy.isSupport(new Object[]{context, fileName, key, defaultObject}, null, changeQuickRedirect, 6333006)) {
            return PatchProxy.accessDispatch(new Object[]{context, fileName, key, defaultObject}, null, changeQuickRedirect, 6333006);
        }

        if (context == null) {
            return defaultObject;
        }

        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);

        // The default's type picks the getter. For example, get(ctx, "k", 0) calls getInt and
        // returns an Integer, and SharedPreferences throws ClassCastException if "k" holds a value
        // of another type.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }

        // A null default, or one of another type such as Double, returns null without reading the
        // key, even when the key exists.
        return null;
    }

    public static Map<String, ?> getAll(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, 8811897)) {
            return (Map<String, ?>) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, 8811897);
        }

        return getAll(context, FILE_NAME);
    }

    public static Map<String, ?> getAll(Context context, String fileName) {
        if (PatchProxy.isSupport(new Object[]{context, fileName}, null, changeQuickRedirect, 12730065)) {
            return (Map<String, ?>) PatchProxy.accessDispatch(new Object[]{context, fileName}, null, changeQuickRedirect, 12730065);
        }

        if (context == null) {
            // A new empty map, so callers never receive null.
            return new HashMap<>();
        }
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        return sp.getAll();
    }

    public static void put(Context context, String key, Object object) {
        if (PatchProxy.isSupport(new Object[]{context, key, object}, null, changeQuickRedirect, 10972636)) {
            PatchProxy.accessDispatch(new Object[]{context, key, object}, null, changeQuickRedirect, 10972636);
            return;
        }

        put(context, FILE_NAME, key, object);
    }

    public static void put(Context context, String fileName, String key, Object object) {
        if (PatchProxy.isSupport(new Object[]{context, fileName, key, object}, null, changeQuickRedirect, 7246878)) {
            PatchProxy.accessDispatch(new Object[]{context, fileName, key, object}, null, changeQuickRedirect, 7246878);
            return;
        }

        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();

        // The value's runtime type picks the setter. Anything else, e.g. a Double 1.5, is stored
        // as the String "1.5" and must later be read with a String default. A null object falls to
        // the last branch, so it must not be null.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }

        SharedPreferencesCompat.apply(editor);
    }

    public static void remove(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, 2655229)) {
            PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, 2655229);
            return;
        }

        remove(context, FILE_NAME, key);
    }

    public static void remove(Context context, String fileName, String key) {
        if (PatchProxy.isSupport(new Object[]{context, fileName, key}, null, changeQuickRedirect, 6780431)) {
            PatchProxy.accessDispatch(new Object[]{context, fileName, key}, null, changeQuickRedirect, 6780431);
            return;
        }
        if (context == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE).edit();

        editor.remove(key);

        SharedPreferencesCompat.apply(editor);
    }

    private static class SharedPreferencesCompat {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Resolved once, when the class initializes. It is null when Editor has no public apply
         * method.
         */
        public static final Method sApplyMethod = findApplyMethod();

        /**
         * getMethod searches public methods, including those declared by the Editor interface.
         */
        private static Method findApplyMethod() {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4704632)) {
                return (Method) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4704632);
            }

            try {
                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }

            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            if (PatchProxy.isSupport(new Object[]{editor}, null, changeQuickRedirect, 6800905)) {
                PatchProxy.accessDispatch(new Object[]{editor}, null, changeQuickRedirect, 6800905);
                return;
            }

            try {
                if (sApplyMethod != null) {
                    // apply returns without waiting for the write to disk.
                    sApplyMethod.invoke(editor);
                    // Returning here keeps commit from writing the same edits a second time.
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            // Reached when apply could not be found or its invocation threw. commit writes
            // synchronously on the calling thread.
            editor.commit();
        }
    }
}
