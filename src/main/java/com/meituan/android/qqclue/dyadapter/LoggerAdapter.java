/*
 * Forwards error and debug log calls to Logger through static overloads. The single-argument e and
 * d call Logger directly. Every other overload first packs its arguments into an Object array and
 * asks PatchProxy, through the shared static changeQuickRedirect, whether to dispatch the call
 * elsewhere. Only when no dispatch happens does it fall through to Logger. No state is kept apart
 * from that redirect field.
 */
package com.meituan.android.qqclue.dyadapter;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.android.qqclue.baselib.Logger;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Keep
public class LoggerAdapter {
    /**
     * Read by every guarded overload and handed to PatchProxy with a null receiver, because all
     * methods here are static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(6081426686774667221L);
    }

    public static void e(String msg) {
        Logger.e(msg);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        // Arguments are boxed in declaration order, so a dispatched handler receives them as tag,
        // msg, throwable.
        Object[] args = {tag, msg, throwable};
        ChangeQuickRedirect redirect = LoggerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 6747102)) {
            PatchProxy.accessDispatch(args, null, redirect, 6747102);
            // Returning right after dispatch keeps the message from also being written by
            // Logger.e.
            return;
        }
        Logger.e(tag, msg, throwable);
    }

    public static void e(String tag, Throwable throwable) {
        Object[] args = {tag, throwable};
        ChangeQuickRedirect redirect = LoggerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10455997)) {
            PatchProxy.accessDispatch(args, null, redirect, 10455997);
            return;
        }
        Logger.e(tag, throwable);
    }

    /**
     * A call like e("Tag", "text") resolves here by static types, and the tag is passed first to
     * Logger.e.
     */
    public static void e(String tag, String msg) {
        Object[] args = {tag, msg};
        ChangeQuickRedirect redirect = LoggerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 9039685)) {
            PatchProxy.accessDispatch(args, null, redirect, 9039685);
            return;
        }
        Logger.e(tag, msg);
    }

    /**
     * Like e(String), this overload has no redirect guard and always reaches Logger.d.
     */
    public static void d(String msg) {
        Logger.d(msg);
    }

    /**
     * With two String arguments this overload is chosen; a Map second argument selects d(String,
     * Map) instead.
     */
    public static void d(String msg, String obj) {
        Object[] args = {msg, obj};
        ChangeQuickRedirect redirect = LoggerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 4616564)) {
            PatchProxy.accessDispatch(args, null, redirect, 4616564);
            return;
        }
        Logger.d(msg, obj);
    }

    public static void d(String msg, String obj, Map<String, Object> params) {
        Object[] args = {msg, obj, params};
        ChangeQuickRedirect redirect = LoggerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14696221)) {
            PatchProxy.accessDispatch(args, null, redirect, 14696221);
            return;
        }
        Logger.d(msg, obj, params);
    }

    /**
     * Overload choice is by static type, so d("msg", map) lands here rather than in d(String,
     * String).
     */
    public static void d(String msg, Map<String, Object> obj) {
        Object[] args = {msg, obj};
        ChangeQuickRedirect redirect = LoggerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10614470)) {
            PatchProxy.accessDispatch(args, null, redirect, 10614470);
            return;
        }
        Logger.d(msg, obj);
    }

    public static void e(String msg, String obj, Throwable throwable, Map<String, Object> params) {
        Object[] args = {msg, obj, throwable, params};
        ChangeQuickRedirect redirect = LoggerAdapter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 10178976)) {
            PatchProxy.accessDispatch(args, null, redirect, 10178976);
            return;
        }
        Logger.d(msg, obj, throwable, params);
    }
}
