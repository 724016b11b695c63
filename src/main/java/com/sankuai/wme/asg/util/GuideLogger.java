/*
 * Routes guide messages either to a logger supplied by AsgManager's page info provider or to
 * Android logcat, under a shared prefix. The one-argument methods pass the fixed prefix as the tag
 * to the two-argument methods. Those check the static enabled flag first, so clearing it silences
 * every path. For each message the provider and its logger are fetched again, and if either is
 * null the message falls back to android.util.Log. Every method first lets PatchProxy take the
 * call through changeQuickRedirect.
 */
package com.sankuai.wme.asg.util;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import unnamed.AsgManager;

/**
 * 统一的日志入口，可通过 enabled 关闭输出
 */
public class GuideLogger {

    static {
        com.meituan.android.paladin.b.a("7e49ab1e3c5f9873481a2232b5cf1443");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public mutable switch read on each call; false drops all output, including messages meant
     * for the provider logger.
     */
    public static boolean enabled = true;
    /**
     * Platform line separator from the system property, read once when the class loads.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");


    public static void info(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, 11866484)) {
            PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, 11866484);
            return;
        }
        debug("[WMESmartGuide] - ", text);
    }

    public static void debug(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, 14109224)) {
            PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, 14109224);
            return;
        }
        info("[WMESmartGuide] - ", text);
    }

    public static void error(String text) {
        if (PatchProxy.isSupport(new Object[]{text}, null, changeQuickRedirect, 15112641)) {
            PatchProxy.accessDispatch(new Object[]{text}, null, changeQuickRedirect, 15112641);
            return;
        }
        error("[WMESmartGuide] - ", text);
    }

    public static void error(Throwable tr) {
        if (PatchProxy.isSupport(new Object[]{tr}, null, changeQuickRedirect, 9055525)) {
            PatchProxy.accessDispatch(new Object[]{tr}, null, changeQuickRedirect, 9055525);
            return;
        }
        errorWithThrowable("[WMESmartGuide] - ", tr);
    }

    public static void info(String tag, String text) {
        if (PatchProxy.isSupport(new Object[]{tag, text}, null, changeQuickRedirect, 8835710)) {
            PatchProxy.accessDispatch(new Object[]{tag, text}, null, changeQuickRedirect, 8835710);
            return;
        }
        if (enabled) {
            // The provider and its logger are both null-checked before use; with either absent,
            // the message goes to logcat at info level.
            if (AsgManager.getInstance().getPageInfoProvider() != null && AsgManager.getInstance().getPageInfoProvider().getLogger() != null) {
                AsgManager.getInstance().getPageInfoProvider().getLogger().log("i", tag, text);
            } else {
                // Only this logcat branch prepends the prefix; the provider logger above receives
                // the tag exactly as passed.
                Log.i("[WMESmartGuide] - " + tag, text);
            }
        }
    }

    public static void debug(String tag, String text) {
        if (PatchProxy.isSupport(new Object[]{tag, text}, null, changeQuickRedirect, 14452083)) {
            PatchProxy.accessDispatch(new Object[]{tag, text}, null, changeQuickRedirect, 14452083);
            return;
        }
        if (enabled) {
            // Debug output never reaches the provider logger, only logcat at debug level.
            Log.d("[WMESmartGuide] - " + tag, text);
        }
    }

    public static void error(String tag, String text) {
        if (PatchProxy.isSupport(new Object[]{tag, text}, null, changeQuickRedirect, 6703205)) {
            PatchProxy.accessDispatch(new Object[]{tag, text}, null, changeQuickRedirect, 6703205);
            return;
        }
        if (enabled) {
            if (AsgManager.getInstance().getPageInfoProvider() != null && AsgManager.getInstance().getPageInfoProvider().getLogger() != null) {
                // Unlike the info path, the provider logger receives the prefixed tag here, at
                // level "e".
                AsgManager.getInstance().getPageInfoProvider().getLogger().log("e", "[WMESmartGuide] - " + tag, text);
            } else {
                Log.e("[WMESmartGuide] - " + tag, text);
            }
        }
    }

    public static void errorWithThrowable(String tag, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{tag, throwable}, null, changeQuickRedirect, 11606811)) {
            PatchProxy.accessDispatch(new Object[]{tag, throwable}, null, changeQuickRedirect, 11606811);
            return;
        }
        if (enabled) {
            if (AsgManager.getInstance().getPageInfoProvider() != null && AsgManager.getInstance().getPageInfoProvider().getLogger() != null) {
                // The provider logger gets only the throwable's localized message, which may be
                // null, so no stack trace is forwarded. Logcat below gets an empty message with
                // the throwable attached, which prints its stack trace.
                AsgManager.getInstance().getPageInfoProvider().getLogger().log("e", "[WMESmartGuide] - " + tag, throwable.getLocalizedMessage());
            } else {
                Log.e("[WMESmartGuide] - " + tag, "", throwable);
            }
        }
    }
}
