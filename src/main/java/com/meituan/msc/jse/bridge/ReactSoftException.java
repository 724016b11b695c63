package com.meituan.msc.jse.bridge;

import android.util.Log;

/**
 * Logs errors that are worth knowing about but must not crash the app (a failed view operation that is retried
 * or skipped).
 */
public class ReactSoftException {

    public static void logSoftException(String category, Throwable cause) {
        Log.e("ReactSoftException", category, cause);
    }
}
