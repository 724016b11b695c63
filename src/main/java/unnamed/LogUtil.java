package unnamed;

import android.util.Log;

/**
 * A log of tag and message parts (see {@link Logger11}); a throwable after the tag is logged with its stack.
 */
public class LogUtil {
    private static final String DEFAULT_TAG = "LogUtil";

    /** A second sink the app hands in (the voice module's logger); null for logcat only. */
    private static volatile Logger4 logger;

    private LogUtil() {
    }

    private static void print(int priority, String tag, Throwable t, Object... args) {
        String msg = Logger11.join(args);
        if (t != null) {
            msg = msg + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, msg);
        Logger4 sink = logger;
        if (sink != null) {
            String category = tag == null ? DEFAULT_TAG : tag;
            if (priority >= Log.ERROR) {
                sink.error(category, msg);
            } else if (priority <= Log.DEBUG) {
                sink.debug(category, msg);
            } else {
                sink.info(category, msg);
            }
        }
    }

    /** Logs from now on also go to the given logger. */
    public static void init(Logger4 sink) {
        logger = sink;
    }

    public static void log(String tag, Object... args) {
        print(Log.INFO, tag, null, args);
    }

    public static void info(String tag, Object... args) {
        print(Log.INFO, tag, null, args);
    }

    public static void logMessage(String tag, Object... args) {
        print(Log.INFO, tag, null, args);
    }

    public static void debug(Object... args) {
        print(Log.DEBUG, null, null, args);
    }

    public static void logDebug(String tag, Object... args) {
        print(Log.DEBUG, tag, null, args);
    }

    public static void warn(String tag, Object... args) {
        print(Log.WARN, tag, null, args);
    }

    public static void logWarning(String tag, Object... args) {
        print(Log.WARN, tag, null, args);
    }

    public static void error(String tag, Object... args) {
        print(Log.ERROR, tag, null, args);
    }

    public static void logError(String tag, Object... args) {
        print(Log.ERROR, tag, null, args);
    }

    public static void logException(String tag, Throwable t, Object... args) {
        print(Log.ERROR, tag, t, args);
    }
}
