package com.meituan.mmp.lib.trace;

import android.util.Log;

/**
 * MMP's trace log: a tag and message parts joined with spaces; a throwable part is logged with its stack.
 */
public class Tracer {
    private static final String TAG = "MMP";

    private static String join(Object... args) {
        StringBuilder sb = new StringBuilder();
        if (args != null) {
            for (Object arg : args) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
            }
        }
        return sb.toString();
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, Object... args) {
        Log.i(tag, join(args));
    }

    public static void debug(String tag, Object... args) {
        Log.d(tag, join(args));
    }

    public static void info(String tag, Object... args) {
        Log.i(tag, join(args));
    }

    public static void infoWithId(String tag, Object id, Object... args) {
        Log.i(tag, "[" + id + "] " + join(args));
    }

    public static void trace(String tag, Object... args) {
        Log.i(tag, join(args));
    }

    public static void logError(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }
}
