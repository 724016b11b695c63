package mt.protect;

import android.util.Log;

/**
 * Error log of the protection installer.
 */
@MTProtectSkip
public class MTProtectLog {
    private static final String TAG = "MtProtect";

    public static void error(Throwable e) {
        Log.e(TAG, e == null ? "null" : e.getMessage(), e);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
