/*
 * Level-filtered logging helpers that write each accepted message to Logan and, when TTE.e is set,
 * to logcat. logLevel acts as a threshold against Android priorities: a message passes when
 * logLevel is at or below its priority (verbose 2, debug 3, info 4, warn 5, error 6). setLogLevel
 * maps the codes 0, 1 and 2 onto that threshold. All methods are static and share the single
 * volatile level.
 */
package unnamed;

import android.util.Log;

import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.tte.TTE;

public class LogUtils7 {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        com.meituan.android.paladin.a.c(3056266854188518432L);
    }

    /**
     * Starts at VERBOSE, so every level passes until setLogLevel changes it. It is volatile so a
     * change on one thread is seen by loggers on others.
     */
    public static volatile int logLevel = Log.VERBOSE;

    // Prints to logcat only when TTE debug output is enabled
    private static void printLog(int priority, String tag, String msg, Throwable th) {
        Object[] objArr = {Integer.valueOf(priority), tag, msg, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 16506043)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 16506043);
        } else if (TTE.e) {
            // Message, newline, then stack text. With no throwable the stack text is empty, so the
            // line ends in a bare newline.
            Log.println(priority, tag, msg + "\n" + getStackTraceText(th));
        }
    }

    private static String getStackTraceText(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 8747496)) {
            return (String) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 8747496);
        }
        String stackTrace = Log.getStackTraceString(th);
        // Falls back to toString when a non-null throwable yields an empty trace, so the error
        // still shows its type and message.
        if (th == null || !stackTrace.isEmpty()) {
            return stackTrace;
        }
        return th.toString();
    }

    public static void warn(String tag, String msg, Throwable th) {
        Object[] objArr = {tag, msg, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 9530825)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 9530825);
        } else if (logLevel <= 5) {
            printLog(Log.WARN, tag, msg, th);
            // Logan gets a "[W]" prefix, the stack text, the same fixed type code as the other
            // levels and the tag in a one-element array.
            Logan.w("[W]" + msg + "\n" + getStackTraceText(th), 49, new String[]{tag});
        }
    }

    public static void setLogLevel(int level) {
        Object[] objArr = {Integer.valueOf(level)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 2951672)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 2951672);
        } else if (level == 0) {
            logLevel = Integer.MAX_VALUE;
        } else if (level == 1) {
            logLevel = Log.DEBUG;
        } else if (level == 2) {
            logLevel = Log.VERBOSE;
        }
    }

    public static void verbose(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 11959140)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 11959140);
        } else if (logLevel <= 2) {
            printLog(Log.VERBOSE, tag, msg, (Throwable) null);
            Logan.w("[V]" + msg, 49, new String[]{tag});
        }
    }

    public static void debug(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 10236552)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 10236552);
        } else if (logLevel <= 3) {
            printLog(Log.DEBUG, tag, msg, (Throwable) null);
            Logan.w("[D]" + msg, 49, new String[]{tag});
        }
    }

    public static void info(String tag, String msg) {
        Object[] objArr = {tag, msg};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 4495191)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 4495191);
        } else if (logLevel <= 4) {
            printLog(Log.INFO, tag, msg, (Throwable) null);
            Logan.w("[I]" + msg, 49, new String[]{tag});
        }
    }

    public static void error(String tag, String msg, Throwable throwable) {
        Object[] objArr = {tag, msg, throwable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, 3339324)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, 3339324);
        } else if (logLevel <= 6) {
            printLog(Log.ERROR, tag, msg, throwable);
            Logan.w("[E]" + msg + "\n" + getStackTraceText(throwable), 49, new String[]{tag});
        }
    }
}
