package unnamed;

import android.util.Log;

/**
 * Debug log of the template preview; lines go to logcat only while it is enabled.
 */
public class LoggerDebug {

    private static volatile boolean enabled;

    private LoggerDebug() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void d(String tag, String msg) {
        if (enabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
