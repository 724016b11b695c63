package com.meituan.android.time;

import android.content.Context;
import android.os.SystemClock;

/**
 * The app's trusted clock: the device clock corrected by the offset found at the last time sync.
 * The time server is not reached from this build, so syncTime records the context and keeps the
 * offset at 0: the device clock is taken as it is.
 */
public final class SntpClock {

    private static final SntpClock INSTANCE = new SntpClock();

    private volatile Context context;
    /** Server time minus device time at the last sync, in ms. */
    private volatile long offset;
    private volatile long syncedElapsed = -1;

    private SntpClock() {
    }

    public static SntpClock getInstance() {
        return INSTANCE;
    }

    public static void syncTime(Context context) {
        if (context != null) {
            INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        INSTANCE.offset = 0;
        INSTANCE.syncedElapsed = SystemClock.elapsedRealtime();
    }

    /** The trusted time now, in ms since the epoch. */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + INSTANCE.offset;
    }
}
