package unnamed;

import android.util.Log;

/**
 * A log of the app's modules: a tag and message parts joined with spaces (see {@link Logger11}); a throwable
 * after the tag is logged with its stack.
 */
public class Logger {
    private static final String DEFAULT_TAG = "Logger";

    private Logger() {
    }

    private static void print(int priority, String tag, Throwable t, Object... args) {
        String msg = Logger11.join(args);
        if (t != null) {
            msg = msg + '\n' + Log.getStackTraceString(t);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, msg);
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

    public static void notice(String tag, Object... args) {
        print(Log.INFO, tag, null, args);
    }

    public static void logAll(String tag, Object... args) {
        print(Log.INFO, tag, null, args);
    }

    public static void logInfo(Object owner, String msg) {
        print(Log.INFO, owner == null ? null : owner.getClass().getSimpleName(), null, msg);
    }

    public static void debug(String tag, Object... args) {
        print(Log.DEBUG, tag, null, args);
    }

    public static void d(String tag, Object... args) {
        print(Log.DEBUG, tag, null, args);
    }

    /** A caught throwable at debug level, with its stack. */
    public static void d(Throwable t) {
        print(Log.DEBUG, null, t);
    }

    public static void verbose(String tag, Object... args) {
        print(Log.VERBOSE, tag, null, args);
    }

    public static void warn(String tag, Object... args) {
        print(Log.WARN, tag, null, args);
    }

    public static void warn(String tag, Throwable t, Object... args) {
        print(Log.WARN, tag, t, args);
    }

    public static void error(String tag, Object... args) {
        print(Log.ERROR, tag, null, args);
    }

    public static void error(Throwable t) {
        print(Log.ERROR, null, t);
    }

    public static void error(String tag, Throwable t, Object... args) {
        print(Log.ERROR, tag, t, args);
    }

    public static void e(String msg) {
        print(Log.ERROR, null, null, msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, null, msg);
    }

    public static void logError(String msg) {
        print(Log.ERROR, null, null, msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        print(Log.ERROR, tag, null, msg);
    }

    public static void logFailure(String tag, Throwable t) {
        print(Log.ERROR, tag, t);
    }

    public static void report(String tag, Object... args) {
        print(Log.ERROR, tag, null, args);
    }

    public static void exception(String tag, Object... args) {
        Throwable t = null;
        if (args != null && args.length > 0 && args[args.length - 1] instanceof Throwable) {
            t = (Throwable) args[args.length - 1];
            Object[] rest = new Object[args.length - 1];
            System.arraycopy(args, 0, rest, 0, rest.length);
            args = rest;
        }
        print(Log.ERROR, tag, t, args);
    }

    public static void logException(Throwable t) {
        print(Log.ERROR, null, t);
    }

    public static void logException(String tag, Throwable t, Object... args) {
        print(Log.ERROR, tag, t, args);
    }
}
