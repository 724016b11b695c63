package unnamed;

import android.util.Log;

/**
 * Log of the video cache (proxy, sources, cache index): each line goes to logcat under the
 * caller's tag.
 */
public final class CacheLog {
    private CacheLog() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }
}
