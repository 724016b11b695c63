package com.sankuai.ehcore;

import android.os.SystemClock;

/**
 * When the process started, as wall-clock milliseconds (now less the time since boot at which
 * the process began).
 */
public final class LaunchTimer {

    private static final long START_TIME = System.currentTimeMillis()
            - (SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime());

    private LaunchTimer() {
    }

    public static long getStartTime() {
        return START_TIME;
    }
}
