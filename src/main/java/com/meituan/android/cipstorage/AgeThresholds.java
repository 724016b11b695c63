package com.meituan.android.cipstorage;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;

/**
 * Time limits of the bundle cleaner. minAge is when this process started, in milliseconds: a
 * bundle file used since then may be loaded now and is not deleted.
 */
final class AgeThresholds {

    static final long minAge;

    static {
        long started = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Process.getStartElapsedRealtime() : SystemClock.elapsedRealtime();
        minAge = System.currentTimeMillis() - (SystemClock.elapsedRealtime() - started);
    }

    private AgeThresholds() {
    }
}
