package com.sankuai.xm.log;

import android.util.Log;

/**
 * Log of the base module: the static forms write under the "base" tag, logger() serves callers that
 * name their own tag.
 */
public class BaseLog {

    public static final String TAG = "base";

    private static final Logger LOGGER = new Logger();

    public static Logger logger() {
        return LOGGER;
    }

    public static void d(String format, Object... args) {
        MLog.d(TAG, format, args);
    }

    public static void i(String format, Object... args) {
        MLog.i(TAG, format, args);
    }

    public static void w(String format, Object... args) {
        MLog.w(TAG, format, args);
    }

    public static void e(String format, Object... args) {
        MLog.e(TAG, format, args);
    }

    public static void e(Throwable t, String format, Object... args) {
        MLog.e(TAG, t, format, args);
    }

    public static void e(Throwable t) {
        MLog.e(TAG, t);
    }

    /** Writes under the tag each call names. */
    public static class Logger {
        public void v(String tag, String format, Object... args) {
            MLog.log(Log.VERBOSE, tag, null, format, args);
        }

        public void d(String tag, String format, Object... args) {
            MLog.log(Log.DEBUG, tag, null, format, args);
        }

        public void i(String tag, String format, Object... args) {
            MLog.log(Log.INFO, tag, null, format, args);
        }

        public void w(String tag, String format, Object... args) {
            MLog.log(Log.WARN, tag, null, format, args);
        }

        public void e(String tag, String format, Object... args) {
            MLog.log(Log.ERROR, tag, null, format, args);
        }

        public void e(String tag, Throwable t, String format, Object... args) {
            MLog.log(Log.ERROR, tag, t, format, args);
        }
    }
}
