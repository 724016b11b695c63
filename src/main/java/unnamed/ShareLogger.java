package unnamed;

import android.util.Log;

/**
 * Debug log of the share module, under one tag.
 */
public class ShareLogger {
    public static final String TAG = "ShareSDK";

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
