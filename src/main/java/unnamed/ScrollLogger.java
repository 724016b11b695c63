package unnamed;

import android.util.Log;

/**
 * The log of the MSC scroll views.
 */
public class ScrollLogger {
    private static final String TAG = "MSCScroll";

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
