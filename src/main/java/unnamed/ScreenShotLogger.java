package unnamed;

import android.util.Log;

/**
 * Log of the screenshot watcher, under the tag "ScreenShot".
 */
public class ScreenShotLogger {
    private static final String TAG = "ScreenShot";

    public static void logInfo(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, throwable == null ? "null" : throwable.toString(), throwable);
    }
}
