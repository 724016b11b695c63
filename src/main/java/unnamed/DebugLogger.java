package unnamed;

import android.util.Log;

/**
 * Debug log of the ROM helpers: a line each, under the tag "DebugLogger".
 */
public class DebugLogger {
    private static final String TAG = "DebugLogger";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
