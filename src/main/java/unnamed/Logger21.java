/*
 * Turns messages and throwables into Logan warnings, with an optional echo through printLog when
 * debugEnabled is set. A throwable is first rendered to its full stack-trace text by stackTraceOf,
 * then sent down the same path as a plain message: logException uses the tag "LB", logError uses
 * the caller's tag, and both go through logWarning. The two flags are static, so the settings are
 * shared by all callers.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Logger21 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only changes whether logWarning also calls printLog; the Logan write happens either way.
     */
    public static boolean debugEnabled;
    public static boolean enabled;

    static {
        Paladin.record(6380147713247100260L);
    }

    /**
     * Prints the stack trace into an in-memory writer and returns the text; a null throwable, or
     * any failure while printing, yields an empty string.
     */
    private static String stackTraceOf(final Throwable throwable) {
        final Object[] array = {throwable};
        final ChangeQuickRedirect changeQuickRedirect = Logger21.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 9884407)) {
            return (String) PatchProxy.accessDispatch(array, null, changeQuickRedirect, 9884407);
        }
        if (throwable == null) {
            return "";
        }
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        try {
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            return stringWriter.toString();
        } catch (final Throwable ignored) {
            printWriter.close();
            return "";
        } finally {
            printWriter.close();
        }
    }

    public static boolean isEnabled() {
        return Logger21.enabled;
    }

    public static void logError(final String tag, final Throwable throwable) {
        final Object[] array = {tag, throwable};
        final ChangeQuickRedirect changeQuickRedirect = Logger21.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 2858285)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 2858285);
            return;
        }
        // The whole stack trace becomes a single warning message under the given tag.
        logWarning(tag, stackTraceOf(throwable));
    }

    public static void logException(final Throwable throwable) {
        final Object[] array = {throwable};
        final ChangeQuickRedirect changeQuickRedirect = Logger21.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 7757763)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 7757763);
            return;
        }
        logError("LB", throwable);
    }

    public static void logWarning(final String tag, final String message) {
        final Object[] array = {tag, message};
        final ChangeQuickRedirect changeQuickRedirect = Logger21.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 987765)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 987765);
            return;
        }
        if (Logger21.debugEnabled) {
            printLog(tag, message);
        }
        // Logan gets one string built as "tag -> message", for example "LB ->
        // java.lang.IllegalStateException: ..." from logException.
        Logan.w(tag + " -> " + message, 4);
    }

    public static void printLog(final String tag, final String message) {
        final Object[] array = {tag, message};
        final ChangeQuickRedirect changeQuickRedirect = Logger21.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, 185258)) {
            PatchProxy.accessDispatch(array, null, changeQuickRedirect, 185258);
        }
    }

    public static void setDebugEnabled(final boolean debugEnabled) {
        Logger21.debugEnabled = debugEnabled;
    }
}
