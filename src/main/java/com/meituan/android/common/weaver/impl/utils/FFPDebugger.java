package com.meituan.android.common.weaver.impl.utils;

/**
 * The page-load monitor's debug switch: off unless a debug tool turns it on, so release code
 * paths never fail fast.
 */
public final class FFPDebugger {
    private static volatile boolean debug;

    private FFPDebugger() {
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }
}
