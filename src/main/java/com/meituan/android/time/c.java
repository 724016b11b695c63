package com.meituan.android.time;

/**
 * The short names of the trusted clock: both give the time now, in ms since the epoch, as
 * {@link SntpClock} keeps it.
 */
public final class c {
    private c() {
    }

    public static long a() {
        return SntpClock.currentTimeMillis();
    }

    public static long b() {
        return SntpClock.currentTimeMillis();
    }
}
