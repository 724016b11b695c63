/*
 * Routes log messages to two sinks. Logger22 output is written only while debugEnabled is true.
 * The Logan entry is written regardless by every text method except debugObject and debugFormat,
 * which use Logger22 alone. The short names d, w, i and v, and the format overloads of debug, warn
 * and verbose, only delegate to the format methods. Formatting for Logan uses Locale.CHINA, and
 * any Throwable raised while formatting or calling Logan is caught and dropped there. Every method
 * first offers the call to PatchProxy and skips its body when it is dispatched.
 */
package unnamed;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public class LogUtils8 {
    static {
        com.meituan.android.paladin.a.c(2781947955279737046L);
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Static switch, off by default; it gates only the Logger22 output, never the Logan entry.
     */
    public static boolean debugEnabled = false;

    public static void debugObject(Object obj) {
        Object[] patchArgs = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 16089030)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 16089030);
        } else if (debugEnabled) {
            // This method and debugFormat skip Logan, so nothing is recorded by them while
            // debugEnabled is false.
            Logger22.json(obj);
        }
    }

    public static void debugFormat(String message, Object... args) {
        Object[] patchArgs = {message, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 2992495)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 2992495);
        } else if (debugEnabled) {
            Logger22.logFormat(message, args);
        }
    }

    public static void debug(String message) {
        Object[] patchArgs = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 8505072)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 8505072);
            return;
        }
        if (debugEnabled) {
            Logger22.debug(message);
        }
        writeLogan(message);
    }

    public static void debugWithFormat(String message, Object... args) {
        Object[] patchArgs = {message, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 12121840)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 12121840);
            return;
        }
        if (debugEnabled) {
            Logger22.debug(message, args);
        }
        writeLoganFormat(message, args);
    }

    public static void logException(Throwable e, String message) {
        Object[] patchArgs = {e, message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 5027126)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 5027126);
            return;
        }
        if (debugEnabled) {
            Logger22.logException(e, message);
        }
        // Logan receives the full stack trace from stackTraceToString, not the message; the
        // message reaches only Logger22.
        writeLogan(stackTraceToString(e));
    }

    public static String stackTraceToString(Throwable e) {
        Object[] patchArgs = {e};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 8886977)) {
            return (String) PatchProxy.accessDispatch(patchArgs, null, redirect, 8886977);
        }
        // Prints the trace, including its causes as printStackTrace writes them, into an in-memory
        // StringWriter and returns that text.
        StringWriter stringWriter = new StringWriter();
        e.printStackTrace(new PrintWriter(stringWriter, true));
        return stringWriter.getBuffer().toString();
    }

    public static void info(String message) {
        Object[] patchArgs = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 5844073)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 5844073);
            return;
        }
        if (debugEnabled) {
            Logger22.init11(message);
        }
        writeLogan(message);
    }

    /**
     * Short forms for format logging, as the skin code calls them: d and w go through
     * debugWithFormat and warnFormat, i and v through verboseFormat.
     */
    public static void debug(String format, Object... args) {
        debugWithFormat(format, args);
    }

    public static void warn(String format, Object... args) {
        warnFormat(format, args);
    }

    public static void verbose(String format, Object... args) {
        verboseFormat(format, args);
    }

    public static void d(String format, Object... args) {
        debugWithFormat(format, args);
    }

    public static void w(String format, Object... args) {
        warnFormat(format, args);
    }

    public static void i(String format, Object... args) {
        verboseFormat(format, args);
    }

    public static void v(String format, Object... args) {
        verboseFormat(format, args);
    }

    public static void writeLogan(String message) {
        Object[] patchArgs = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 13331014)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 13331014);
            return;
        }
        try {
            // The same type argument 3 is used for every entry written by this class.
            Logan.w(message, 3);
        } catch (Throwable e) {
            new StringBuilder("errorLog:").append(message);
        }
    }

    public static void writeLoganFormat(String format, Object... args) {
        Object[] patchArgs = {format, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 6034826)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 6034826);
            return;
        }
        try {
            // Formatting happens inside the try, so a format string that does not match its
            // arguments is swallowed here rather than thrown to the caller.
            Logan.w(String.format(Locale.CHINA, format, args), 3);
        } catch (Throwable e) {
            new StringBuilder("errorFormatLog:").append(format);
        }
    }

    public static void warn(String message) {
        Object[] patchArgs = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 2631274)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 2631274);
            return;
        }
        if (debugEnabled) {
            Logger22.warn(message);
        }
        writeLogan(message);
    }

    public static void warnFormat(String format, Object... args) {
        Object[] patchArgs = {format, args};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 5282320)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 5282320);
            return;
        }
        if (debugEnabled) {
            Logger22.warn(format, args);
        }
        writeLoganFormat(format, args);
    }

    public static void verbose(String message) {
        Object[] patchArgs = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 7569512)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 7569512);
            return;
        }
        if (debugEnabled) {
            Logger22.info(message);
        }
        writeLogan(message);
    }

    public static void verboseFormat(String format, Object... arg) {
        Object[] patchArgs = {format, arg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 13343821)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 13343821);
            return;
        }
        if (debugEnabled) {
            Logger22.info(format, arg);
        }
        writeLoganFormat(format, arg);
    }

    public static void writeLoganTagged(String tag, String message) {
        Object[] patchArgs = {tag, message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(patchArgs, null, redirect, 10579022)) {
            PatchProxy.accessDispatch(patchArgs, null, redirect, 10579022);
            return;
        }
        // The tag is not written; only the message reaches Logan, and Logger22 is never called.
        writeLogan(message);
    }
}
