package unnamed;

import android.util.Log;

/**
 * The network library's log: tagged lines to the Android log while enabled (debug lines only in a debug
 * setup of the network library, NVGlobal.debug), and errors with their stack trace.
 */
public class ErrorLogger3 {
    private static final String DEFAULT_TAG = "shark";

    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isDebugEnabled() {
        return enabled && com.dianping.nvnetwork.NVGlobal.debug();
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        if (enabled) {
            Log.e(tag, msg, e);
        }
    }

    public static void logDebug(String tag, String msg) {
        if (isDebugEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        if (enabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void log(Throwable th) {
        if (enabled && th != null) {
            Log.e(DEFAULT_TAG, String.valueOf(th.getMessage()), th);
        }
    }
}
