/*
 * Stand-in for Meizu's push SDK (com.meizu.cloud.pushinternal.DebugLogger), which is not served.
 * Only the members the project calls; each writes to android.util.Log under the given tag.
 */
package com.meizu.cloud.pushinternal;

import android.util.Log;

public class DebugLogger {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
