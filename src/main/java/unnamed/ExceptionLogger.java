package unnamed;

import android.util.Log;

/**
 * Writes caught exceptions to the log, under the tag of the caller or a common one.
 */
public class ExceptionLogger {

    private static final String TAG = "ExceptionLogger";

    public static void log(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logException(Throwable e) {
        Log.w(TAG, e);
    }

    public static void logError(Throwable e) {
        Log.e(TAG, "error", e);
    }

    public static void d(String tag, Throwable e) {
        Log.d(tag, "exception", e);
    }
}
