package unnamed;

import android.util.Log;

/**
 * Log of the Gundam (Mach template) module.
 */
public class GundamLogger {
    private static final String TAG = "Gundam";

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
