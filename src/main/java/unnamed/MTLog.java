package unnamed;

import android.util.Log;

/**
 * The app's leveled log: Logger20's levels and switches (logLevel, packageName, logError,
 * logInfo, logWarn ...) plus verbose, debug and trace lines. A line is written only when its
 * android.util.Log level is at or above logLevel; trace lines count as verbose.
 */
public class MTLog extends Logger20 {

    public static void logVerbose(String msg) {
        if (Log.VERBOSE >= logLevel) {
            Log.v(packageName, msg);
        }
    }

    public static void logVerboseWithTag(String tag, String msg) {
        if (Log.VERBOSE >= logLevel) {
            Log.v(tag, msg);
        }
    }

    public static void logTraceWithTag(String tag, String msg) {
        logVerboseWithTag(tag, msg);
    }

    public static void logDebug(String msg) {
        if (Log.DEBUG >= logLevel) {
            Log.d(packageName, msg);
        }
    }

    public static void logInfoWithTag(String tag, String msg) {
        if (Log.INFO >= logLevel) {
            Log.i(tag, msg);
        }
    }
}
