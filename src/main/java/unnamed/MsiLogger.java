package unnamed;

import android.util.Log;

/**
 * The log of MSI APIs, under one tag.
 */
public class MsiLogger {
    private static final String TAG = "MSI";

    private MsiLogger() {
    }

    public static void log(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }
}
