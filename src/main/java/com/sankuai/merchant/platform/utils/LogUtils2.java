package com.sankuai.merchant.platform.utils;

import android.util.Log;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * 商家端日志工具：按级别写入 logcat，tag 统一为 "merchant"，或使用调用方给出的 tag。
 */
public final class LogUtils2 {

    private static final String TAG = "merchant";

    private LogUtils2() {
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void log(String tag, String msg) {
        Log.i(tagOf(tag), String.valueOf(msg));
    }

    public static void log(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void logMessage(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logTagged(String tag, String msg) {
        Log.i(tagOf(tag), String.valueOf(msg));
    }

    public static void logf(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void logFormat(String format, Object... args) {
        Log.i(TAG, format(format, args));
    }

    public static void logFormatWarning(String format, Object... args) {
        Log.w(TAG, format(format, args));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logException(Throwable e, String msg) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * @param prefix a prefix put before the tag ("" for none)
     */
    public static void d(String prefix, String tag, String msg) {
        Log.d(tagOf(prefix + tag), String.valueOf(msg));
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void debug(String format, Object... args) {
        Log.d(TAG, format(format, args));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String prefix, String tag, String msg) {
        Log.w(tagOf(prefix + tag), String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(String prefix, String tag, String action, String msg) {
        Log.e(tagOf(prefix + tag), action + " " + msg);
    }

    private static String tagOf(String tag) {
        return tag == null || tag.isEmpty() ? TAG : tag;
    }

    /**
     * Formats with %-placeholders, or with {0}-style ones when the format uses those; a format that
     * does not fit its arguments is logged as given, followed by the arguments.
     */
    static String format(String format, Object... args) {
        if (format == null) {
            return Arrays.toString(args);
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            if (format.contains("{0}")) {
                return MessageFormat.format(format, args);
            }
            return String.format(format, args);
        } catch (IllegalArgumentException e) {
            return format + " " + Arrays.toString(args);
        }
    }
}
