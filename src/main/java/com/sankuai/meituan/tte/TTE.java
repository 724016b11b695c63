package com.sankuai.meituan.tte;

import android.content.Context;

/**
 * The maker's on-device cipher kit. Its callers warm it up once at start (e(context, timeout)),
 * handing the application context and how long, in milliseconds, loading its key material may
 * take before callers go on without it.
 */
public class TTE {
    private static volatile Context sContext;
    private static volatile long sInitTimeoutMillis;
    /** Whether the kit's debug output goes to logcat (off unless a debug build turns it on). */
    public static volatile boolean e;

    /** Keeps the application context and the load timeout for later cipher requests. */
    public static void e(Context context, long timeoutMillis) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
        sInitTimeoutMillis = Math.max(0L, timeoutMillis);
    }

    public static Context getContext() {
        return sContext;
    }

    public static long getInitTimeoutMillis() {
        return sInitTimeoutMillis;
    }
}
