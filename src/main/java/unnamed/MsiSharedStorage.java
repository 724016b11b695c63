package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Key-value storage that the containers (MSI, MRN, KNB, mini-apps) share. Values live in a scope;
 * calls without one use the common scope. Mode 0 keeps a value on disk across launches, mode 1
 * keeps it in memory until the process ends.
 */
public class MsiSharedStorage {
    public static final String DEFAULT_SCOPE = "msi_share_storage";
    public static final int MODE_DISK = 0;
    public static final int MODE_MEMORY = 1;

    private static final Map<String, String> sMemory = new ConcurrentHashMap<>();

    private MsiSharedStorage() {
    }

    public static String get(String key) {
        return get(DEFAULT_SCOPE, key);
    }

    /** The value of key in scope, from memory first, then from disk; null when there is none. */
    public static String get(String scope, String key) {
        if (TextUtils.isEmpty(scope) || TextUtils.isEmpty(key)) {
            return null;
        }
        String value = sMemory.get(memoryKey(scope, key));
        if (value != null) {
            return value;
        }
        SharedPreferences prefs = prefs(scope);
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static boolean set(String key, String value) {
        return set(key, value, MODE_DISK);
    }

    /** Stores value under key in the common scope; false for an empty key or a null value. */
    public static boolean set(String key, String value, int mode) {
        if (TextUtils.isEmpty(key) || value == null) {
            return false;
        }
        if (mode == MODE_MEMORY) {
            sMemory.put(memoryKey(DEFAULT_SCOPE, key), value);
            SharedPreferences prefs = prefs(DEFAULT_SCOPE);
            if (prefs != null) {
                prefs.edit().remove(key).apply();
            }
            return true;
        }
        SharedPreferences prefs = prefs(DEFAULT_SCOPE);
        if (prefs == null) {
            return false;
        }
        sMemory.remove(memoryKey(DEFAULT_SCOPE, key));
        prefs.edit().putString(key, value).apply();
        return true;
    }

    public static boolean remove(String key) {
        return remove(DEFAULT_SCOPE, key);
    }

    /** Removes key from scope, in memory and on disk; false for an empty scope or key. */
    public static boolean remove(String scope, String key) {
        if (TextUtils.isEmpty(scope) || TextUtils.isEmpty(key)) {
            return false;
        }
        sMemory.remove(memoryKey(scope, key));
        SharedPreferences prefs = prefs(scope);
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
        return true;
    }

    private static String memoryKey(String scope, String key) {
        return scope + '\u0000' + key;
    }

    private static SharedPreferences prefs(String scope) {
        Context context = AppContext.getContext();
        if (context == null) {
            return null;
        }
        String name = DEFAULT_SCOPE.equals(scope) ? DEFAULT_SCOPE : DEFAULT_SCOPE + "_" + scope;
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
