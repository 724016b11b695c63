/*
 * Holds process-wide network-logging settings in static fields: init stores a Context and a
 * callback that supplies the union id, getContext and getUnionId read them back, and isOpen and
 * setOpen hold an on/off switch that starts true. Every method first asks PatchProxy whether a
 * replacement is registered for it and, if one is, forwards the call and skips its own body. init
 * must run before getContext can return non-null or getUnionId can return anything but an empty
 * string.
 */
package com.dianping.base.push.pushservice.log;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class NetLogGlobal {
    /**
     * Passed as the redirect to every PatchProxy check in this class, so one static value governs
     * all of them.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null until init runs, and getContext hands back exactly this reference.
     */
    private static Context mContext;
    /**
     * Stays null until init runs, and while it is null getUnionId falls back to an empty string.
     */
    private static UnionidCallback unionidCallback;
    private static boolean isOpen;

    public NetLogGlobal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "47dc1278509efa64e5580ab79df91cde", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "47dc1278509efa64e5580ab79df91cde", new Class[0], Void.TYPE);
        }
    }

    public static void init(Context context, UnionidCallback callback) {
        if (PatchProxy.isSupport(new Object[]{context, callback}, null, changeQuickRedirect, true, "fbc6f942752e1d05e2ce09da01a8a615", 4611686018427387904L, new Class[]{Context.class, UnionidCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, callback}, null, changeQuickRedirect, true, "fbc6f942752e1d05e2ce09da01a8a615", new Class[]{Context.class, UnionidCallback.class}, Void.TYPE);
            return;
        }
        // Both values are stored as given, with no null check, so a later init replaces the
        // earlier pair, and passing a null callback brings back the empty-string result.
        mContext = context;
        unionidCallback = callback;
    }

    public static String getUnionId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "420f82c6a2f62fce691d7891e4310f88", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "420f82c6a2f62fce691d7891e4310f88", new Class[0], String.class);
        }
        String unionId = "";
        // Whatever the callback returns, including null, is passed through unchanged, so "" comes
        // back only when no callback is set.
        return unionidCallback != null ? unionidCallback.unionid() : unionId;
    }

    public static Context getContext() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c8735a4c6c72515e19fe2c0186956593", 4611686018427387904L, new Class[0], Context.class) ? (Context) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c8735a4c6c72515e19fe2c0186956593", new Class[0], Context.class) : mContext;
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "cb62045120279360a68ff113a788b676", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "cb62045120279360a68ff113a788b676", new Class[0], Void.TYPE);
        } else {
            // The switch starts on, but if PatchProxy takes this path instead, the field keeps
            // Java's default of false.
            isOpen = true;
        }
    }

    public static boolean isOpen() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "7d118246a01892054d00472fa6429b7f", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "7d118246a01892054d00472fa6429b7f", new Class[0], Boolean.TYPE)).booleanValue() : isOpen;
    }

    public static void setOpen(boolean open) {
        // The boolean is boxed as a Byte, 1 for true and 0 for false, for the forwarded argument
        // array, so setOpen(true) dispatches new Byte(1).
        if (PatchProxy.isSupport(new Object[]{new Byte(open ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "cd33a38faa3fbed4e2ccd9fbe134ea84", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(open ? (byte) 1 : 0)}, null, changeQuickRedirect, true, "cd33a38faa3fbed4e2ccd9fbe134ea84", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Nothing else changes here, so isOpen is the only reader of this value.
        isOpen = open;
    }

    public interface UnionidCallback {
        String unionid();
    }
}
