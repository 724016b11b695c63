package com.meituan.android.pin.bosswifi.utils;

import android.os.SystemClock;

/**
 * Times of the Wi-Fi module.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /**
     * Wall-clock milliseconds of an event stamped in nanoseconds since boot (as
     * ScanResult.getTimestampNanos() is).
     */
    public static long toTimestamp(long elapsedRealtimeNanos) {
        long ageMillis = SystemClock.elapsedRealtime() - elapsedRealtimeNanos / 1000000L;
        return System.currentTimeMillis() - ageMillis;
    }
}
