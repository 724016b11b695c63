package unnamed;

import android.util.Log;

import com.dianping.networklog.Logan;

/**
 * Log of the verification (Yoda) module: every line goes to logcat; lines flagged for keeping are
 * also written to Logan, so they travel with uploaded logs.
 */
public class Logger6 {
    public static final int LOGAN_TYPE = 3;

    public static void log(String tag, String message, boolean keep) {
        Log.d(tag, String.valueOf(message));
        if (keep) {
            Logan.w(tag + ": " + message, LOGAN_TYPE, new String[]{"yoda"});
        }
    }
}
