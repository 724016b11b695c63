package com.meituan.android.time;

import android.content.Context;

/**
 * The short names of the trusted clock: both give the time now, in ms since the epoch, as
 * {@link SntpClock} keeps it.
 */
public final class c {
    private c() {
    }

    /** Starts syncing the clock with the time server. */
    public static void a(Context context) {
        SntpClock.syncTime(context);
    }

    public static long a() {
        return SntpClock.currentTimeMillis();
    }

    public static long b() {
        return SntpClock.currentTimeMillis();
    }
}
