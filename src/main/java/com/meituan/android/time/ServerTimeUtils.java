package com.meituan.android.time;

/** The server's time as the app knows it: the trusted clock (SntpClock). */
public final class ServerTimeUtils {

    private ServerTimeUtils() {
    }

    /** The server's time now, in ms since the epoch. */
    public static long currentTimeMillis() {
        return SntpClock.currentTimeMillis();
    }

    public static long getServerTime() {
        return SntpClock.currentTimeMillis();
    }
}
