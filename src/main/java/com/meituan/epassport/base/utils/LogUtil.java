package com.meituan.epassport.base.utils;

import android.util.Log;

/**
 * Debug log of the passport SDK; silent unless the host's RequiredParams ask for debug.
 */
public class LogUtil {

    public static boolean debug;

    public static void log(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }
}
