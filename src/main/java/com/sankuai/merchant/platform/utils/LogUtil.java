package com.sankuai.merchant.platform.utils;

import android.util.Log;

/**
 * 平台日志：统一 tag，debug 关闭时只输出错误日志。
 */
public final class LogUtil {

    public static boolean debug = false;

    private static String tag = "merchant";

    private LogUtil() {
    }

    public static void setTag(String newTag) {
        if (newTag != null && newTag.length() > 0) {
            tag = newTag;
        }
    }

    public static void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
