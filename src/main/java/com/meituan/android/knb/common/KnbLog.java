package com.meituan.android.knb.common;

import android.util.Log;

/**
 * The KNB container's log. Each line names its module ("knb_core", "knb_bridge", ...) and the
 * class that wrote it; the forms that take a first argument (the container, host or context the
 * line is about) add its class name.
 */
public final class KnbLog {

    private static final String TAG = "KNB";

    private KnbLog() {
    }

    private static String line(Object owner, String module, String source, String msg) {
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(module).append("][").append(source).append("] ");
        if (owner != null) {
            sb.append('<').append(owner.getClass().getSimpleName()).append("> ");
        }
        sb.append(msg);
        return sb.toString();
    }

    public static void debug(String module, String source, String msg) {
        Log.d(TAG, line(null, module, source, msg));
    }

    public static void log(String module, String source, String msg) {
        Log.i(TAG, line(null, module, source, msg));
    }

    public static void info(String module, String source, String msg) {
        Log.i(TAG, line(null, module, source, msg));
    }

    public static void warn(String module, String source, String msg) {
        Log.w(TAG, line(null, module, source, msg));
    }

    public static void error(String module, String source, String msg) {
        Log.e(TAG, line(null, module, source, msg));
    }

    public static void error(String module, String source, String msg, Throwable throwable) {
        Log.e(TAG, line(null, module, source, msg), throwable);
    }

    /** Info about an owner (container, host or context). */
    public static void info(Object owner, String module, String source, String msg) {
        Log.i(TAG, line(owner, module, source, msg));
    }

    /** Warning about an owner. */
    public static void warn(Object owner, String module, String source, String msg) {
        Log.w(TAG, line(owner, module, source, msg));
    }

    /** Error about an owner, with its cause. */
    public static void error(Object owner, String module, String source, String msg, Throwable throwable) {
        Log.e(TAG, line(owner, module, source, msg), throwable);
    }

    public static void exception(String module, String source, String msg, Throwable throwable) {
        Log.e(TAG, line(null, module, source, msg), throwable);
    }

    /** Debug. */
    public static void b(String module, String source, String msg) {
        debug(module, source, msg);
    }

    /** Info. */
    public static void j(String module, String source, String msg) {
        info(module, source, msg);
    }

    /** Warning. */
    public static void n(String module, String source, String msg) {
        warn(module, source, msg);
    }

    /** Error. */
    public static void e(String module, String source, String msg) {
        error(module, source, msg);
    }

    /** Error with its cause. */
    public static void f(String module, String source, String msg, Throwable throwable) {
        exception(module, source, msg, throwable);
    }

    /** A line about an owner (container, host or context), at info level. */
    public static void log(Object owner, String module, String source, String msg) {
        Log.i(TAG, line(owner, module, source, msg));
    }

    /** Info about an owner (container, host or context). */
    public static void h(Object owner, String module, String source, String msg) {
        Log.i(TAG, line(owner, module, source, msg));
    }

    /** Warning about an owner. */
    public static void l(Object owner, String module, String source, String msg) {
        Log.w(TAG, line(owner, module, source, msg));
    }

    /** Error about an owner. */
    public static void c(Object owner, String module, String source, String msg) {
        Log.e(TAG, line(owner, module, source, msg));
    }

    /** Error about an owner, with its cause. */
    public static void d(Object owner, String module, String source, String msg, Throwable throwable) {
        Log.e(TAG, line(owner, module, source, msg), throwable);
    }

    /** Error about an owner, with its cause. */
    public static void i(Object owner, String module, String source, String msg, Throwable throwable) {
        Log.e(TAG, line(owner, module, source, msg), throwable);
    }
}
