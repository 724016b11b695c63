/*
 * Static helpers that read, write and remove string values in a single named CIPStorageCenter
 * channel. The channel is looked up from the given context on every call. All four methods use the
 * same channel name, so a value written by putString is what the getters read back and what
 * removeString deletes.
 */
package unnamed;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RecceStorage {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2074322536807120201L);
    }

    /**
     * A missing key yields the empty string rather than null.
     */
    public static String getString(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, 2263633)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, 2263633);
        }
        return CIPStorageCenter.instance(context, "pay_recce_storage_channel")
                .getString(key, "");
    }

    /**
     * Same lookup as getString, but the caller chooses what a missing key returns, which may be
     * null.
     */
    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, 8068200)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context, key, defaultValue}, null, changeQuickRedirect, 8068200);
        }
        return CIPStorageCenter.instance(context, "pay_recce_storage_channel")
                .getString(key, defaultValue);
    }

    /**
     * Deletes the key from the channel, after which getString falls back to its empty default for
     * it.
     */
    public static void removeString(Context context, String key) {
        if (PatchProxy.isSupport(new Object[]{context, key}, null, changeQuickRedirect, 9840219)) {
            PatchProxy.accessDispatch(new Object[]{context, key}, null, changeQuickRedirect, 9840219);
            return;
        }
        CIPStorageCenter.instance(context, "pay_recce_storage_channel").remove(key);
    }

    /**
     * Writes to the same channel that getString and getStringOrDefault read, so a later get with
     * the same key returns this value.
     */
    public static void putString(Context context, String key, String value) {
        if (PatchProxy.isSupport(new Object[]{context, key, value}, null, changeQuickRedirect, 11789273)) {
            PatchProxy.accessDispatch(new Object[]{context, key, value}, null, changeQuickRedirect, 11789273);
            return;
        }
        CIPStorageCenter.instance(context, "pay_recce_storage_channel").setString(key, value);
    }

}
