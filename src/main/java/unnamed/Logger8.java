package unnamed;

import android.util.Log;

/**
 * Tagged logging to logcat, in the forms its callers use: static log/f (debug), an instance with
 * info/error (INSTANCE, also named instance), and ReachLogger for the reach (TTS, scanner) modules.
 */
public final class Logger8 {

    public static final Logger8 INSTANCE = new Logger8();

    /** The same logger as INSTANCE. */
    public static final Logger8 instance = INSTANCE;

    private Logger8() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void f(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public void info(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public void error(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    /** Logs of the reach modules, under "Reach-" + tag. */
    public static final class ReachLogger {
        private ReachLogger() {
        }

        public static void log(String tag, String message) {
            Log.i("Reach-" + tag, String.valueOf(message));
        }
    }
}
