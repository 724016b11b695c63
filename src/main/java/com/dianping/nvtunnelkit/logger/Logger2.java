package com.dianping.nvtunnelkit.logger;

/**
 * Log switch of the tunnel kit: DebugConfig keeps it in step with its debug mode.
 */
public final class Logger2 {
    private static volatile boolean debug;

    private Logger2() {
    }

    public static void setDebug(boolean enabled) {
        debug = enabled;
    }

    public static boolean isDebug() {
        return debug;
    }
}
