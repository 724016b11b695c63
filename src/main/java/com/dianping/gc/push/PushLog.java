/*
 * Static Android logging helpers that write info and warning messages, filtered by a shared
 * minimum level, with each message prefixed by its caller's location. Every method first lets an
 * installed Robust patch take over the call, and runs its own body only when no patch applies.
 */
package com.dianping.gc.push;

import android.util.Log;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PushLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Minimum priority on Android's Log scale (info is 4, warn is 5); a message is written only
     * when its priority is at least this value, so the default 4 lets both through and 5 would
     * silence info.
     */
    public static int logLevel = 4;
    /**
     * Tag used by logInfoDefault.
     */
    public static String defaultTag = "com.dianping.dpmerchant";

    static {
        Paladin.record("954e9deedb7caddc2eb6c54556875e6f");
    }

    public static void logInfo(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a patch is registered for this method id, the patch runs instead and nothing is
        // logged here.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14323458)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14323458);
        } else if (4 >= logLevel) {
            Log.i(tag, buildLogMessage(msg));
        }
    }

    public static void logInfoDefault(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 16476185)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 16476185);
        } else if (4 >= logLevel) {
            Log.i(defaultTag, buildLogMessage(msg));
        }
    }

    public static void logWarn(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1680773)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1680773);
        } else if (5 >= logLevel) {
            Log.w(tag, buildLogMessage(msg));
        }
    }

    // prefixes the message with the calling log method's caller: file, line and method
    private static String buildLogMessage(String msg) {
        Object[] objArr = {msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5933646)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5933646);
        }
        try {
            // Frame 0 is this method, frame 1 the public log method and frame 2 its caller; this
            // holds only while buildLogMessage is called directly from those methods, giving for
            // example "[Foo.java | 42 | bar()]\tmsg".
            StackTraceElement stackTraceElement = new Exception().getStackTrace()[2];
            return new StringBuffer().append("[").append(stackTraceElement.getFileName()).append(" | ").append(stackTraceElement.getLineNumber()).append(" | ").append(stackTraceElement.getMethodName()).append("()").append("]").append("\t").append(msg).toString();
        } catch (Exception e) {
            // If the stack is too short or cannot be read, the message is logged without the
            // prefix.
            return msg;
        }
    }
}
