/*
 * Logging helpers for prefetch that add the "MRN_PN - " prefix. Errors go to NovaCodeLog; info
 * messages go to the debug manager and to Logan.
 */
package com.meituan.android.mrn.prefetch;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.networklog.Logan;

public class PrefetchLog {
    public static final String PREFIX = "MRN_PN - ";
    public static final String TAG = "PrefetchLog";

    public static void e(String msg) {
        msg = PREFIX + msg;
        isDebug();
        NovaCodeLog.b(PrefetchLog.class, TAG, msg);
    }

    public static void i(String msg) {
        msg = PREFIX + msg;
        isDebug();
        MRNPrefetchDebugManagerFactory.createDebugManager().log(msg);
        Logan.w(msg, 2);
    }

    public static void e(Throwable e) {
        // A null throwable is still logged, with fixed placeholder text in place of its message.
        final String msg = e != null ? e.getMessage() : "空";
        NovaCodeLog.b(PrefetchLog.class, TAG, String.format("MRN_PN - throwable:%s ", msg));
        // The stack trace is printed only when PrefetchManager is in debug mode.
        if (e != null && isDebug()) {
            e.printStackTrace();
        }
    }

    public static boolean isDebug() {
        // Reads the flag from the PrefetchManager singleton on every call.
        return PrefetchManager.getInstance().isDebug;
    }
}
