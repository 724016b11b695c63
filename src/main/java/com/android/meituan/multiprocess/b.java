package com.android.meituan.multiprocess;

/**
 * The multi-process log under its obfuscated name (callers use b.b(message)); it writes to
 * MultiprocessLogger.
 */
public final class b {
    private b() {
    }

    public static void b(String message) {
        MultiprocessLogger.log(message);
    }
}
