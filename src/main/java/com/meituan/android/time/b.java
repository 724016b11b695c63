package com.meituan.android.time;

import android.content.Context;

/**
 * The short names of the trusted clock used by the older screens: {@link #a(Context)} sets it up
 * (as {@link SntpClock#syncTime(Context)}), {@link #a()} gives the time now, in ms since the
 * epoch, as {@link SntpClock} keeps it.
 */
public final class b {
    private b() {
    }

    public static void a(Context context) {
        SntpClock.syncTime(context);
    }

    public static long a() {
        return SntpClock.currentTimeMillis();
    }
}
