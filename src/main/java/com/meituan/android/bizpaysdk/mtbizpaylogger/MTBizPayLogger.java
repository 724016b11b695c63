package com.meituan.android.bizpaysdk.mtbizpaylogger;

import android.util.Log;

import java.text.MessageFormat;

/**
 * The pay SDK's log. Messages are MessageFormat patterns ("{0}", "{1}") filled with the arguments;
 * a Throwable argument is logged with its stack trace. The one-letter forms are the levels: a and
 * g debug, b and f warning.
 */
public final class MTBizPayLogger {

    private static final String TAG = "MTBizPay";

    private MTBizPayLogger() {
    }

    private static String format(String pattern, Object... args) {
        if (pattern == null) {
            return "";
        }
        if (args == null || args.length == 0) {
            return pattern;
        }
        try {
            return MessageFormat.format(pattern, args);
        } catch (IllegalArgumentException e) {
            return pattern;
        }
    }

    private static Throwable cause(Object... args) {
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof Throwable) {
                    return (Throwable) arg;
                }
            }
        }
        return null;
    }

    public static void debug(String pattern, Object... args) {
        Log.d(TAG, format(pattern, args), cause(args));
    }

    public static void log(String pattern, Object... args) {
        Log.i(TAG, format(pattern, args), cause(args));
    }

    public static void info(String pattern, Object... args) {
        Log.i(TAG, format(pattern, args), cause(args));
    }

    public static void logDetail(String pattern, Object... args) {
        Log.i(TAG, format(pattern, args), cause(args));
    }

    public static void error(String pattern, Object... args) {
        Log.e(TAG, format(pattern, args), cause(args));
    }

    public static void logError(String pattern, Object... args) {
        Log.e(TAG, format(pattern, args), cause(args));
    }

    public static void a(String pattern, Object... args) {
        debug(pattern, args);
    }

    public static void g(String pattern, Object... args) {
        debug(pattern, args);
    }

    public static void b(String pattern, Object... args) {
        Log.w(TAG, format(pattern, args), cause(args));
    }

    public static void f(String pattern, Object... args) {
        Log.w(TAG, format(pattern, args), cause(args));
    }

    /** Lines go to the platform log at once; nothing is held back. */
    public static void flush() {
    }
}
