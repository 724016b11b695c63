package com.android.meituan.multiprocess;

import android.util.Log;

/**
 * Log of the multi-process transfer layer (parcel codecs, IPC calls).
 */
public final class MultiprocessLogger {
    public static final String TAG = "Multiprocess";

    private MultiprocessLogger() {
    }

    public static void log(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
