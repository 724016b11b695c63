/*
 * Sends the bridge layer's log calls to MLog under one shared tag, with one static method per
 * level: error, debug, info and warning. Each method first asks the Robust PatchProxy whether a
 * patch is installed for it, and makes the MLog call only when none is. The tag is a mutable
 * static set in the static initializer, so each call uses whatever value it holds at the moment of
 * the call.
 */
package com.sankuai.xm.im.bridge.base.util;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.MLog;

public class BridgeLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Not final, so code that reassigns it changes the tag for every later call from every method
     * here.
     */
    public static String LOG_TAG;

    static {
        a.c(-5846356855354167791L);
        LOG_TAG = "IMBridgeLog";
    }

    /**
     * Logs only the throwable at error level, with no message.
     */
    public static void e(final Throwable throwable) {
        Object[] patchArgs = {throwable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When the changeQuickRedirect hook reports a patch for this method, the patch runs
        // instead of the MLog call; every method in this class starts with the same guard.
        if (PatchProxy.isSupport(patchArgs, null, redirect, 11006697)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 11006697);
        } else {
            MLog.e(LOG_TAG, throwable);
        }
    }

    /**
     * Hands the message and its varargs to MLog unchanged, so any formatting of the arguments is
     * MLog's concern.
     */
    public static void e(final String message, final Object... args) {
        Object[] patchArgs = {message, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 5944937)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 5944937);
        } else {
            MLog.e(LOG_TAG, message, args);
        }
    }

    /**
     * Error level with both a throwable and a message plus arguments, forwarded in that order.
     */
    public static void e(final Throwable throwable, final String message, final Object... args) {
        Object[] patchArgs = {throwable, message, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 2599605)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 2599605);
        } else {
            MLog.e(LOG_TAG, throwable, message, args);
        }
    }

    /**
     * Debug level, with the same message and argument handling as the error overloads.
     */
    public static void d(final String message, final Object... args) {
        Object[] patchArgs = {message, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 4597448)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 4597448);
        } else {
            MLog.d(LOG_TAG, message, args);
        }
    }

    /**
     * Info level; the register and unregister handlers log their progress through this.
     */
    public static void i(final String message, final Object... args) {
        Object[] patchArgs = {message, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 6414678)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 6414678);
        } else {
            MLog.i(LOG_TAG, message, args);
        }
    }

    /**
     * Warning level; the register handler uses it when no publisher can be found or created.
     */
    public static void w(final String message, final Object... args) {
        Object[] patchArgs = {message, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 12427842)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 12427842);
        } else {
            MLog.w(LOG_TAG, message, args);
        }
    }
}
