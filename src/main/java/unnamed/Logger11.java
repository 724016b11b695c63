package unnamed;

import android.util.Log;

/**
 * The container's log: a tag and any number of message parts, joined with spaces; a throwable given after the
 * tag is logged with its stack. Each level keeps its usual short name as well.
 */
public class Logger11 {
    private static final String DEFAULT_TAG = "MSC";

    private Logger11() {
    }

    static String join(Object... args) {
        if (args == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(arg instanceof Throwable ? Log.getStackTraceString((Throwable) arg) : String.valueOf(arg));
        }
        return sb.toString();
    }

    private static String tagOf(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    private static void print(int priority, String tag, Throwable t, Object... args) {
        String msg = join(args);
        if (t != null) {
            msg = msg + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tagOf(tag), msg);
    }

    /** Whether debug logs of the container are written (the MSC tag is loggable at DEBUG). */
    public static boolean isEnabled() {
        return Log.isLoggable(DEFAULT_TAG, Log.DEBUG);
    }

    public static String getStackTraceString(Throwable t) {
        return Log.getStackTraceString(t);
    }

    public static void log(String tag, Object... args) {
        print(Log.INFO, tag, null, args);
    }

    public static void info(String tag, Object... args) {
        print(Log.INFO, tag, null, args);
    }

    public static void i(String tag, Object... args) {
        print(Log.INFO, tag, null, args);
    }

    public static void r(String tag, Object... args) {
        print(Log.INFO, tag, null, args);
    }

    public static void debug(String tag, Object... args) {
        print(Log.DEBUG, tag, null, args);
    }

    public static void d(String tag, Object... args) {
        print(Log.DEBUG, tag, null, args);
    }

    public static void f(String tag, Object... args) {
        print(Log.DEBUG, tag, null, args);
    }

    public static void warn(String tag, Object... args) {
        print(Log.WARN, tag, null, args);
    }

    public static void warn(String tag, Throwable t, Object... args) {
        print(Log.WARN, tag, t, args);
    }

    public static void h(String tag, Object... args) {
        print(Log.WARN, tag, null, args);
    }

    public static void error(String tag, Object... args) {
        print(Log.ERROR, tag, null, args);
    }

    public static void error(String tag, Throwable t, Object... args) {
        print(Log.ERROR, tag, t, args);
    }

    public static void errorWithData(String tag, Object... args) {
        print(Log.ERROR, tag, null, args);
    }

    public static void logError(String tag, Throwable t, Object... args) {
        print(Log.ERROR, tag, t, args);
    }

    public static void exception(String tag, Throwable t, Object... args) {
        print(Log.ERROR, tag, t, args);
    }

    public static void logException(String tag, Throwable t, Object... args) {
        print(Log.ERROR, tag, t, args);
    }

    public static void l(Throwable t) {
        print(Log.ERROR, null, t);
    }

    public static void logMessage(String tag, Object... args) {
        print(Log.INFO, tag, null, args);
    }

    public static void logThrowable(Throwable t) {
        print(Log.ERROR, null, t);
    }

    public static void logError(Throwable t) {
        print(Log.ERROR, null, t);
    }

    public static void logError(String tag, Object... args) {
        print(Log.ERROR, tag, null, args);
    }
}
