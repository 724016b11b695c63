/*
 * Logging helpers for prefetch work that tag messages with a "GCPN - " prefix. logInfo and
 * logError write to NovaCodeLog under the "PrefetchLog" tag. logToFile writes to Logan and also
 * hands the message to PrefetchDebugHelper. isDebug reads the debugMode flag of the
 * PrefetchManager singleton, and only logError acts on its result.
 */
package unnamed;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.networklog.Logan;
import com.dianping.prenetwork.PrefetchManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrefetchLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8767644065164187617L);
    }

    public static void logInfo(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = PrefetchLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 2393950)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 2393950);
            return;
        }
        String msg = "GCPN - " + message;
        isDebug();
        NovaCodeLog.b(PrefetchLogger.class, "PrefetchLog", msg);
    }

    public static void logError(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect = PrefetchLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 12929066)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 12929066);
            return;
        }
        // A null throwable is logged with a fixed placeholder in place of its message, so the
        // format call never dereferences it.
        NovaCodeLog.b(PrefetchLogger.class, "PrefetchLog", String.format("GCPN - throwable:%s ", throwable != null ? throwable.getMessage() : "空"));
        // Stack traces go to standard error only when the throwable is non-null and debug mode is
        // on.
        if (throwable != null && isDebug()) {
            throwable.printStackTrace();
        }
    }

    public static void logToFile(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = PrefetchLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4598170)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4598170);
        } else {
            String msg = "GCPN - " + message;
            isDebug();
            // The debug helper receives the message without the prefix, while Logan gets the
            // prefixed form.
            PrefetchDebugHelper.getInstance().addTimedUrl(message);
            Logan.w(msg, 2);
        }
    }

    /**
     * Reads the flag at each call, so a change to debugMode takes effect on the next log call.
     */
    public static boolean isDebug() {
        ChangeQuickRedirect changeQuickRedirect = PrefetchLogger.changeQuickRedirect;
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5580805) ? (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5580805) : PrefetchManager.getInstance().debugMode;
    }
}
