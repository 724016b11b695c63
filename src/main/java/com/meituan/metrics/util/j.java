package com.meituan.metrics.util;

/**
 * Short form of {@link TimeUtil}'s clocks.
 */
public final class j {

    private j() {
    }

    /** Now, on the elapsed clock. */
    public static long c() {
        return TimeUtil.elapsedTimeMillis();
    }

    /** The process's start, on the elapsed clock. */
    public static long e() {
        return TimeUtil.processStartElapsedTimeMillis();
    }
}
