/*
 * Static logging helpers for the network package. Each level forwards its message and arguments to
 * MLog under the fixed tag "network", so callers need no tag of their own. Every method, the
 * constructor included, first asks PatchProxy whether to forward the call to a replacement;
 * otherwise it runs its own one-line body.
 */
package com.sankuai.xm.network;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.MLog;

/**
 * 日志
 */
public class LogUtil {
    /**
     * Hook handed to each PatchProxy check below. The static methods pass null as the target,
     * since they have no instance.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag that every message from this class is logged under.
     */
    private static final String TAG = "network";

    /**
     * Nothing follows the PatchProxy check, so no early return is needed. Every helper is static,
     * and an instance adds nothing.
     */
    public LogUtil() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b7ec8208840560880d7e37a5a62ecf96", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b7ec8208840560880d7e37a5a62ecf96", new Class[0], Void.TYPE);
        }
    }

    /**
     * The varargs reach MLog as the same array. When a caller passes only a message, params is an
     * empty array.
     */
    public static void v(String msg, Object... params) {
        if (PatchProxy.isSupport(new Object[]{msg, params}, null, changeQuickRedirect, true, "dc90c5d7835eb54bfbc0a9691271a1c0", 4611686018427387904L, new Class[]{String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, params}, null, changeQuickRedirect, true, "dc90c5d7835eb54bfbc0a9691271a1c0", new Class[]{String.class, Object[].class}, Void.TYPE);
        } else {
            MLog.v(TAG, msg, params);
        }
    }

    /**
     * Same forwarding as v, at debug level.
     */
    public static void d(String msg, Object... params) {
        if (PatchProxy.isSupport(new Object[]{msg, params}, null, changeQuickRedirect, true, "19227058308d07ed1a7182031c8135fc", 4611686018427387904L, new Class[]{String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, params}, null, changeQuickRedirect, true, "19227058308d07ed1a7182031c8135fc", new Class[]{String.class, Object[].class}, Void.TYPE);
        } else {
            MLog.d(TAG, msg, params);
        }
    }


    /**
     * Same forwarding, at info level.
     */
    public static void i(String msg, Object... params) {
        if (PatchProxy.isSupport(new Object[]{msg, params}, null, changeQuickRedirect, true, "a237e4eaba624c5a3e56e495ffb08e06", 4611686018427387904L, new Class[]{String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, params}, null, changeQuickRedirect, true, "a237e4eaba624c5a3e56e495ffb08e06", new Class[]{String.class, Object[].class}, Void.TYPE);
        } else {
            MLog.i(TAG, msg, params);
        }
    }

    /**
     * Same forwarding, at warning level.
     */
    public static void w(String msg, Object... params) {
        if (PatchProxy.isSupport(new Object[]{msg, params}, null, changeQuickRedirect, true, "d536a2ed1e0e069808238a32abe61d35", 4611686018427387904L, new Class[]{String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, params}, null, changeQuickRedirect, true, "d536a2ed1e0e069808238a32abe61d35", new Class[]{String.class, Object[].class}, Void.TYPE);
        } else {
            MLog.w(TAG, msg, params);
        }
    }

    /**
     * Message-only error form. A call such as e(null) binds to e(Throwable) rather than to this
     * method, because Java tries fixed-arity overloads before varargs ones.
     */
    public static void e(String msg, Object... params) {
        if (PatchProxy.isSupport(new Object[]{msg, params}, null, changeQuickRedirect, true, "71bdb30fdb78d4191cd8a7b04af2c1f5", 4611686018427387904L, new Class[]{String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg, params}, null, changeQuickRedirect, true, "71bdb30fdb78d4191cd8a7b04af2c1f5", new Class[]{String.class, Object[].class}, Void.TYPE);
        } else {
            MLog.e(TAG, msg, params);
        }
    }

    /**
     * Logs only the throwable, with no message.
     */
    public static void e(Throwable t) {
        if (PatchProxy.isSupport(new Object[]{t}, null, changeQuickRedirect, true, "0d47b28662414059ceeb7820aab97cbd", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t}, null, changeQuickRedirect, true, "0d47b28662414059ceeb7820aab97cbd", new Class[]{Throwable.class}, Void.TYPE);
        } else {
            MLog.e(TAG, t);
        }
    }

    /**
     * Throwable plus a message and its arguments. The throwable comes first, so a call whose first
     * argument is a String selects e(String, Object...) instead.
     */
    public static void e(Throwable t, String msg, Object... params) {
        if (PatchProxy.isSupport(new Object[]{t, msg, params}, null, changeQuickRedirect, true, "b0cd3ff836ef0512371b5cc2701a2f14", 4611686018427387904L, new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{t, msg, params}, null, changeQuickRedirect, true, "b0cd3ff836ef0512371b5cc2701a2f14", new Class[]{Throwable.class, String.class, Object[].class}, Void.TYPE);
        } else {
            MLog.e(TAG, t, msg, params);
        }
    }

}
