package com.meituan.android.common.locate.platform.logs;

import android.util.Log;

/**
 * The location SDK's log: level 3 and above are errors, 2 warnings, lower ones debug output.
 */
public final class LocateLogger {
    public static final String TAG = "Locate";

    private LocateLogger() {
    }

    public static void log(String message, int level) {
        if (level >= 3) {
            Log.e(TAG, String.valueOf(message));
        } else if (level == 2) {
            Log.w(TAG, String.valueOf(message));
        } else {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
