/*
 * Static logging facade in which every method forwards to the Logger11 method of matching shape.
 * logMessage, logWarn and logError first let PatchProxy take the call and skip the forward when it
 * does; the other methods forward directly.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class Logger15 {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5189324196356067175L);
    }

    public static void logMessage(String message) {
        Object[] params = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 7634055)) {
            PatchProxy.accessDispatch(params, null, redirect, 7634055);
            return;
        }
        Logger11.log(message);
    }

    /** Debug line: the tag, where it comes from and the message, as Logger11.d. */
    public static void d(String tag, String source, String message) {
        // A call with exactly three String arguments binds here rather than to d(String,
        // Object...), because Java prefers a fixed-arity match.
        Logger11.d(tag, source, message);
    }

    public static void logWarn(String message, Object... args) {
        Object[] params = {message, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 11674664)) {
            PatchProxy.accessDispatch(params, null, redirect, 11674664);
            return;
        }
        // The varargs array travels as a single element of the patch parameter array and reaches
        // Logger11.warn unchanged.
        Logger11.warn(message, args);
    }

    public static void logError(String message, Throwable error, Object... args) {
        Object[] params = {message, error, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, 7943412)) {
            PatchProxy.accessDispatch(params, null, redirect, 7943412);
            return;
        }
        Logger11.logError(message, error, args);
    }
    /** A line of the given tag, as Logger11.log: the parts are joined after the tag. */
    public static void log(String tag, Object... args) {
        Logger11.log(tag, args);
    }

    /**
     * info, warn and both error overloads differ only in the Logger11 method they call, and none
     * has a patch check.
     */
    public static void info(String tag, Object... args) {
        Logger11.info(tag, args);
    }

    public static void warn(String tag, Object... args) {
        Logger11.warn(tag, args);
    }

    public static void error(String tag, Object... args) {
        Logger11.error(tag, args);
    }

    /**
     * A call whose second argument is a Throwable binds here rather than to error(String,
     * Object...), because this overload is the more specific one.
     */
    public static void error(String tag, Throwable t, Object... args) {
        Logger11.error(tag, t, args);
    }

    /** Debug line of the given tag, as Logger11.d. */
    public static void d(String tag, Object... args) {
        Logger11.d(tag, args);
    }
}
