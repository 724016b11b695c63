package unnamed;

import android.util.Log;

/**
 * Debug log of the video codec and camera code; lines go to logcat, and {@link #d} only while
 * debug logging is on.
 */
public class Logger9 {

    private static volatile boolean debugEnabled;

    private Logger9() {
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static boolean isEnabled() {
        return debugEnabled;
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /** A debug line, written only while debug logging is on. */
    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
