package unnamed;

import android.util.Log;

import com.dianping.networklog.Logan;

/**
 * The risk and uuid libraries' log: every line goes to Logan under its tag; a line marked
 * toLogcat is also written to logcat.
 */
public class Logger3 {
    /** Logan's type for these lines. */
    private static final int LOGAN_TYPE = 3;

    public static void log(String tag, String message, boolean toLogcat) {
        Logan.w(tag + " " + message, LOGAN_TYPE);
        if (toLogcat) {
            Log.i(tag, String.valueOf(message));
        }
    }

    /** The same as log. */
    public static void b(String tag, String message, boolean toLogcat) {
        log(tag, message, toLogcat);
    }
}
