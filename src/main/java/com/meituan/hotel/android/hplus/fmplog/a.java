package com.meituan.hotel.android.hplus.fmplog;

/**
 * The FMP log switch: while it is on, every page is sampled. FmpLogger.init sets it from the
 * debug preference.
 */
public class a {
    private static volatile boolean enabled;

    public static boolean a() {
        return enabled;
    }

    static void a(boolean on) {
        enabled = on;
    }
}
