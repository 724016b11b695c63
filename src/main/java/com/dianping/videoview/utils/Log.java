/*
 * Static logging facade with verbose, debug, info, warn and error entry points, each in three
 * overloads: tag, message and Throwable; tag and message; or message alone. Every method first
 * lets PatchProxy take the call, and otherwise reads IMVideoEnvironment.isDebugging into a local
 * and returns. isLoggable exposes that same flag to callers.
 */
package com.dianping.videoview.utils;

import com.dianping.videoview.base.IMVideoEnvironment;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Log {

    /**
     * Priority levels use the same numbers as android.util.Log, from VERBOSE at 2 up to ERROR at
     * 6.
     */
    public static final int VERBOSE = 2;

    public static final int DEBUG = 3;

    public static final int INFO = 4;

    public static final int WARN = 5;

    public static final int ERROR = 6;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Default tag; public and not final, so any caller can replace it.
     */
    public static String TAG_DEFAULT = "imagemanager";

    static {
        a.c(-889044210083789024L);
    }

    /**
     * Reads IMVideoEnvironment.isDebugging on each call, so a change to the flag shows up at once.
     */
    public static boolean isLoggable() {
        return IMVideoEnvironment.isDebugging;
    }

    public static void v(String tag, String msg, Throwable tr) {
        // Because the method is static, PatchProxy gets a null target along with the argument
        // array; when it reports support the body is skipped. Each method below repeats this guard
        // with its own id.
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, null, changeQuickRedirect, 9010999)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, null, changeQuickRedirect, 9010999);
            return;
        }
        // The debug flag is read into a local, and no further statement follows in this overload.
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, null, changeQuickRedirect, 12252348)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, null, changeQuickRedirect, 12252348);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, null, changeQuickRedirect, 9682728)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, null, changeQuickRedirect, 9682728);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, null, changeQuickRedirect, 11588089)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, null, changeQuickRedirect, 11588089);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    /**
     * tr may be null; here it only travels in the dispatch argument array.
     */
    public static void e(String tag, String msg, Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tag, msg, tr}, null, changeQuickRedirect, 8041255)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg, tr}, null, changeQuickRedirect, 8041255);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    /**
     * The two-argument overloads are the ones AudioFocusManager calls; those callers build their
     * message strings before the call, whatever the flag holds.
     */
    public static void v(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, 13579941)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, 13579941);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    public static void d(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, 5222862)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, 5222862);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    public static void i(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, 9313328)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, 9313328);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    public static void w(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, 5222614)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, 5222614);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    public static void e(String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{tag, msg}, null, changeQuickRedirect, 790586)) {
            PatchProxy.accessDispatch(new Object[]{tag, msg}, null, changeQuickRedirect, 790586);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    /**
     * Message-only overloads carry no tag of their own; the body has the same shape as the tagged
     * ones.
     */
    public static void v(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 11270556)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 11270556);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    public static void d(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 14953517)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 14953517);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    public static void i(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 16238737)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 16238737);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    public static void w(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 2300499)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 2300499);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }

    /**
     * Same shape as the other message-only overloads, differing only in the dispatch id.
     */
    public static void e(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, null, changeQuickRedirect, 11232468)) {
            PatchProxy.accessDispatch(new Object[]{msg}, null, changeQuickRedirect, 11232468);
            return;
        }
        boolean isDebugging = IMVideoEnvironment.isDebugging;
    }
}
