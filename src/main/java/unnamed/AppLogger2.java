package unnamed;

import android.util.Log;

import com.dianping.networklog.Logan;

/**
 * Log lines of the push SDK: debug lines to logcat, errors also to the network log.
 */
public class AppLogger2 {

    private static final String TAG = "push";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
        Logan.w(String.valueOf(msg), 3, new String[]{TAG});
    }
}
