package com.dianping.titans.utils;

import android.util.Log;

import com.dianping.networklog.Logan;

/**
 * Web container log lines: written to logcat and to the app's Logan log (type 3, the code-log
 * channel) as "[tag] message", so that they travel with the uploaded logs.
 */
public final class TitansReporter {

    private static final int LOGAN_TYPE = 3;

    private TitansReporter() {
    }

    public static void webviewLog(String tag, String message) {
        String line = "[" + tag + "] " + message;
        Log.i("Titans", line);
        try {
            Logan.w(line, LOGAN_TYPE);
        } catch (Throwable ignored) {
            // Logan not set up yet: the logcat line stays.
        }
    }
}
