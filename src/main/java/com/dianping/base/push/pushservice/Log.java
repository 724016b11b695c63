package com.dianping.base.push.pushservice;

/**
 * The push service's log: tagged lines to the Android log.
 */
public class Log {

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
