package unnamed;

import android.util.Log;

/**
 * Debug log of the MRN-to-native parameter handling.
 */
public class DELog {
    private static final String TAG = "DELog";

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
