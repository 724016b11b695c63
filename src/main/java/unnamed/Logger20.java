/*
 * Static logging front end over android.util.Log with two families. The level-gated methods
 * (logError, logInfo, logWarn and their tag variants) write only when the Log priority is at least
 * logLevel, and they prefix the message with the caller's file, line and method through
 * withCallerInfo. The module methods build a tag from module plus source. Debug-style calls also
 * depend on offlineMode or logLevel, while info, warn, error and exception calls write in every
 * case. Many module methods are aliases that forward to debug, info, warn, error or exception.
 */
package unnamed;

import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Logger20 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3140716062381181677L);
    }

    /**
     * Lowest Log priority the gated methods write. At Integer.MAX_VALUE no priority passes, so
     * they stay silent until this is lowered; with logLevel = Log.WARN (5), logError (6) and
     * logWarn (5) write but logInfo (4) does not.
     */
    public static int logLevel = Integer.MAX_VALUE;

    /**
     * Tag used by the gated methods that take no tag argument.
     */
    public static String packageName = "com.example.app";
    
    public static void logError(String msg){
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2588908)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2588908);
            return;
        }
        if (Log.ERROR >= logLevel) {
            Log.e(packageName, withCallerInfo(msg));
        }
    }

    public static void logErrorWithTag(String tag, String msg){
        Object[] args = {tag, msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 2497858)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 2497858);
            return;
        }
        if (Log.ERROR >= logLevel) {
            Log.e(tag, withCallerInfo(msg));
        }
    }

    /**
     * Frame 0 of the new exception's trace is this method and frame 1 the logging method, so frame
     * 2 is the code that called the logger; this holds only when withCallerInfo is called straight
     * from a logging method. Result example: "[Foo.java | 42 | bar()]\tmsg". If reading the trace
     * fails, for instance when it is too short, the plain message is returned.
     */
    private static String withCallerInfo(String msg) {
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4871066)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4871066);
        }
        try {
            StackTraceElement stack = new Exception().getStackTrace()[2];
            return new StringBuffer()
                    .append("[").append(stack.getFileName())
                    .append(" | ").append(stack.getLineNumber())
                    .append(" | ").append(stack.getMethodName()).append("()")
                    .append("]").append("\t").append(msg).toString();
        } catch (Exception e) {
        }
        return msg;
    }

    public static void logInfo(String msg){
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 12279764)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 12279764);
            return;
        }
        if (Log.INFO >= logLevel) {
            Log.i(packageName, withCallerInfo(msg));
        }
    }

    public static void logWarn(String msg){
        Object[] args = {msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 794517)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 794517);
            return;
        }
        if (Log.WARN >= logLevel) {
            Log.w(packageName, withCallerInfo(msg));
        }
    }

    public static void logWarnWithTag(String tag, String msg){
        Object[] args = {tag, msg};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 5541362)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, 5541362);
            return;
        }
        if (Log.WARN >= logLevel) {
            Log.w(tag, withCallerInfo(msg));
        }
    }

    /*
     * Module loggers: each line is tagged with the module ("ElsaClipper_", "EdfuCore_", ...) and
     * the class that wrote it. Debug lines (debug, log, a, g, i, logDebug) are written only in
     * offline (test) mode or when logLevel lets DEBUG through.
     */

    private static volatile boolean offlineMode;

    /**
     * offlineMode is volatile, so a value set on one thread is seen by debug calls on other
     * threads.
     */
    public static void setOfflineMode(boolean offline) {
        offlineMode = offline;
    }

    /**
     * Null parts become empty, so tagOf("EdfuCore_", null) is "EdfuCore_".
     */
    private static String tagOf(String module, String source) {
        return (module == null ? "" : module) + (source == null ? "" : source);
    }

    private static boolean debugOn() {
        // True when offline, or when logLevel is at most Log.DEBUG (3); at the default
        // Integer.MAX_VALUE, only offline mode enables debug lines.
        return offlineMode || Log.DEBUG >= logLevel;
    }

    public static void debug(String module, String source, String msg) {
        if (debugOn()) {
            // String.valueOf turns a null message into the text "null".
            Log.d(tagOf(module, source), String.valueOf(msg));
        }
    }

    public static void log(String module, String source, String msg) {
        debug(module, source, msg);
    }

    public static void logDebug(String module, String source, String msg) {
        debug(module, source, msg);
    }

    public static void a(String module, String source, String msg) {
        debug(module, source, msg);
    }

    public static void g(String module, String source, String msg) {
        debug(module, source, msg);
    }

    public static void i(String module, String source, String msg) {
        debug(module, source, msg);
    }

    public static void info(String module, String source, String msg) {
        // Unlike logInfo(String), this writes regardless of logLevel and adds no caller prefix.
        Log.i(tagOf(module, source), String.valueOf(msg));
    }

    public static void logInfo(String module, String source, String msg) {
        info(module, source, msg);
    }

    public static void warn(String module, String source, String msg) {
        Log.w(tagOf(module, source), String.valueOf(msg));
    }

    /** A warning line; report says whether it is also one for the error report (it is logged the same). */
    public static void warn(String module, String source, String msg, boolean report) {
        warn(module, source, msg);
    }

    public static void logWarning(String module, String source, String msg) {
        warn(module, source, msg);
    }

    public static void error(String module, String source, String msg) {
        Log.e(tagOf(module, source), String.valueOf(msg));
    }

    public static void error(String module, String source, Throwable throwable) {
        exception(module, source, throwable);
    }

    /** An error line; report says whether it is also one for the error report (it is logged the same). */
    public static void error(String module, String source, String msg, boolean report) {
        error(module, source, msg);
    }

    public static void logError(String module, String source, String msg) {
        error(module, source, msg);
    }

    public static void e(String module, String source, String msg) {
        error(module, source, msg);
    }

    /** An error line; report says whether it is also one for the error report (it is logged the same). */
    public static void errorReport(String module, String source, String msg, boolean report) {
        error(module, source, msg);
    }

    public static void exception(String module, String source, Throwable throwable) {
        // The message text is the throwable's toString, and Log.e appends the throwable's stack
        // trace.
        Log.e(tagOf(module, source), String.valueOf(throwable), throwable);
    }

    public static void d(String module, String source, Throwable throwable) {
        exception(module, source, throwable);
    }

    public static void logThrowable(String module, String source, Throwable throwable) {
        exception(module, source, throwable);
    }

    public static void logError(String module, String source, Throwable throwable) {
        exception(module, source, throwable);
    }

    public static void logException(String module, String source, Throwable throwable) {
        exception(module, source, throwable);
    }
}
