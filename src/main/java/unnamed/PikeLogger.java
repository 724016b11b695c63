package unnamed;

import android.util.Log;

import com.dianping.sdk.pike.PikeConfig;

/**
 * Log of the Pike client. Debug lines are written only in Pike's verbose mode
 * ({@link PikeConfig#debug}); the others always.
 */
public class PikeLogger {
    private static final String PREFIX = "Pike/";

    public static void d(String tag, String message) {
        if (PikeConfig.debug) {
            Log.d(PREFIX + tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(PREFIX + tag, String.valueOf(message));
    }

    public static void log(String tag, String message) {
        info(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(PREFIX + tag, String.valueOf(message));
    }

    public static void e(String tag, String message, Throwable throwable) {
        Log.e(PREFIX + tag, String.valueOf(message), throwable);
    }

    public static String getStackTraceString(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
