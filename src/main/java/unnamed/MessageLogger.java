package unnamed;

import android.util.Log;

/**
 * Informational messages of the MSI location conversion.
 */
public final class MessageLogger {
    private static final String TAG = "MsiLocation";

    private MessageLogger() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }
}
