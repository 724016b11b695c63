package com.meituan.android.mrn.utils;

import android.text.TextUtils;

import com.facebook.common.logging.FLog;

import java.util.Arrays;

/**
 * MRN 的本地日志: 标签加上各参数拼成一行
 */
public class LoganUtil {

    public static final String TAG = "MRN";

    public static void i(String message, Object... args) {
        FLog.i(TAG, format(message, args));
    }

    public static void e(String message, Throwable tr, Object... args) {
        FLog.e(TAG, format(message, args), tr);
    }

    static String format(String message, Object... args) {
        StringBuilder sb = new StringBuilder(TextUtils.isEmpty(message) ? "" : message);
        if (args != null) {
            for (Object arg : args) {
                sb.append(' ');
                sb.append(arg instanceof Object[] ? Arrays.toString((Object[]) arg) : String.valueOf(arg));
            }
        }
        return sb.toString();
    }
}
