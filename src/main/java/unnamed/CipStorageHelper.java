/*
 * Wraps one named CIP storage instance for reading and writing values, and reads fall back to the
 * caller's default whenever the storage call throws. The constructor binds the instance once,
 * using the app context from AppContextHolder6, and every instance method goes through that field.
 * getLongFromStorage is static and opens an instance per call for whatever context and channel it
 * is given.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CipStorageHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1890331478739996034L);
    }

    public CIPStorageCenter storage;

    public CipStorageHelper(String name) {
        // The PatchProxy check hands the call to a registered patch for this method id when one
        // exists and skips the real body, so storage stays null in that case.
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 12653990)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 12653990);
            return;
        }
        // The third argument is passed through unchanged; getLongFromStorage uses the same value
        // when it opens its own instance.
        storage = CIPStorageCenter.instance(AppContextHolder6.getAppContext(), name, 2);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1187864)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 1187864);
        }
        try {
            return storage.getBoolean(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public String getString(@NonNull String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, this, changeQuickRedirect, 3467006)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, this, changeQuickRedirect, 3467006);
        }
        try {
            return storage.getString(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public void putString(@NonNull String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 7312907)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 7312907);
            return;
        }
        // Unlike the getters, writes catch nothing, so a storage exception reaches the caller.
        storage.setString(key, value);
    }

    /**
     * The long stored under key in the CIP storage channel; defaultValue when it is not there or
     * can't be read.
     */
    public static long getLongFromStorage(android.content.Context context, String channel, String key, long defaultValue) {
        // Any null argument returns defaultValue before storage is touched; for example, a null
        // key with default 5 returns 5.
        if (context == null || channel == null || key == null) {
            return defaultValue;
        }
        try {
            return CIPStorageCenter.instance(context, channel, 2).getLong(key, defaultValue);
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
