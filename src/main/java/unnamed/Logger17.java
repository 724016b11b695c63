package unnamed;

import android.util.Log;

/**
 * Log of the monitor SDK: messages only while its debug switch is on, exceptions always.
 */
public class Logger17 {

    private static final String TAG = "CatMonitor";

    public static void log(String tag, String message) {
        if (com.dianping.monitor.impl.a.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }
}
