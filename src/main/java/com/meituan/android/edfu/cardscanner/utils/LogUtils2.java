/*
 * Thin wrappers that send a tag and a message to the MonitorReporter singleton's writeLog.
 * logPrefixed and logPrefixedAlt both prepend the same EDFU_LOGAN_ prefix and differ only in their
 * PatchProxy identifiers, so each can be redirected on its own; logRaw passes the message
 * unchanged. No method checks its arguments, and each fetches the singleton again on every call.
 */
package com.meituan.android.edfu.cardscanner.utils;

import com.meituan.android.edfu.cardscanner.tools.MonitorReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtils2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("8de8ecafef72d0b1c568a0bd7c7fb8e1");
    }

    public static void logPrefixed(String tag, String msg) {
        Object[] args = {tag, msg};
        ChangeQuickRedirect redirect = LogUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "bca55c5f863988140caabd139780aeff",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "bca55c5f863988140caabd139780aeff");
            return;
        }
        // The prefix is joined by string concatenation, so a null msg is written as the text null
        // after the prefix.
        MonitorReporter.getInstance().writeLog(tag, "EDFU_LOGAN_" + msg);
    }

    public static void logPrefixedAlt(String tag, String msg) {
        Object[] args = {tag, msg};
        ChangeQuickRedirect redirect = LogUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "8853660746b84071c5ec87340dab7b22",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "8853660746b84071c5ec87340dab7b22");
            return;
        }
        MonitorReporter.getInstance().writeLog(tag, "EDFU_LOGAN_" + msg);
    }

    public static void logRaw(String tag, String msg) {
        Object[] args = {tag, msg};
        ChangeQuickRedirect redirect = LogUtils2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "a2c54e2ef28302c163f002fdb994fef1",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "a2c54e2ef28302c163f002fdb994fef1");
            return;
        }
        // Use this when the message must reach writeLog exactly as given.
        MonitorReporter.getInstance().writeLog(tag, msg);
    }


}
