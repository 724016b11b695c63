package unnamed;

import android.util.Log;

/**
 * The UGC creator's log, under one tag.
 */
public class Logger24 {
    private static final String TAG = "WmUgcCreator";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
