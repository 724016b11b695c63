package com.sankuai.xm.file.util;

import com.sankuai.xm.log.MLog;

/**
 * Log of the file transfer module (upload and download), written through MLog under the tag
 * "FileTransfer". Messages are format strings with their arguments.
 */
public class FileLogUtil {

    public static final String TAG = "FileTransfer";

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

    /** An exception of the transfer with this request id. */
    public static void e(String requestId, Throwable t) {
        MLog.e(TAG, t, "request %s failed", requestId);
    }
}
