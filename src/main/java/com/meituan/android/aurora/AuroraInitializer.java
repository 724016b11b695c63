package com.meituan.android.aurora;

import android.os.SystemClock;

/**
 * Records the process's AuroraApplication as it is constructed, with the time it was, before any
 * base context is attached.
 */
public final class AuroraInitializer {

    private static volatile AuroraApplication<?> application;
    private static volatile long initElapsed;

    private AuroraInitializer() {
    }

    public static void init(AuroraApplication<?> app) {
        if (app == null || application != null) {
            return;
        }
        application = app;
        initElapsed = SystemClock.elapsedRealtime();
    }
}
