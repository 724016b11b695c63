package com.dianping.znct.holy.printer.core.utils;

import android.util.Log;

/**
 * Debug log of the printer code: to logcat under TAG, and to CLog when that is on.
 */
public class PrinterLog {

    public static final String TAG = "PrinterLog";

    public static void d(String content) {
        Log.d(TAG, String.valueOf(content));
        CLog.i(TAG, content);
    }
}
