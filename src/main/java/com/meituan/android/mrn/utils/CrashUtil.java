/*
 * Forwards a message and throwable to CrashReporter.reportCrash, unless PatchProxy reports the
 * redirect supported and takes the call through accessDispatch instead.
 */
package com.meituan.android.mrn.utils;

import com.meituan.android.paladin.b;
import unnamed.CrashReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CrashUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("55a61187f4ac88c91be45a025d870458");
    }

    public static void report(String message, Throwable throwable) {
        Object[] args = new Object[]{message, throwable};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, true, "a6d5f4b68e931f8e3b42bb177f2453a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, (Object)null, redirect, true, "a6d5f4b68e931f8e3b42bb177f2453a4");
        } else {
            try {
                // A throwable raised inside reportCrash is caught and dropped here, so a failed
                // report does not reach the caller.
                CrashReporter.reportCrash(throwable, 1, message, false);
            } catch (Throwable ignored) {
            }

        }
    }
}
