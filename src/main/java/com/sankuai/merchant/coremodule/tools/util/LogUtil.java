package com.sankuai.merchant.coremodule.tools.util;

import android.util.Log;

/**
 * The core module's log calls under the name many screens use: {@link LogUtils} with a tag, an
 * error with its throwable, and the alert of a failed degrade.
 */
public final class LogUtil extends LogUtils {
    private LogUtil() {
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logError(Throwable throwable, String message) {
        Log.e(TAG, String.valueOf(message), throwable);
    }

    /** A problem that should be noticed (such as a forced degrade): logged at error level. */
    public static void showAlert(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
