/*
 * Writes a tagged message to both NovaCodeLog and Logan. logMessage uses this class's canonical
 * name as the tag, and either method may be redirected through PatchProxy.
 */
package unnamed;

import com.dianping.codelog.NovaCodeLog;
import com.dianping.networklog.Logan;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ErrorLogger2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8990848081784041095L);
    }

    public static void logWithTag(String tag, String message) {
        Object[] objArr = {tag, message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 12268191)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 12268191);
            return;
        }
        // Any throwable from either logger is swallowed so logging cannot break the caller; if
        // NovaCodeLog throws, the Logan write is skipped.
        try {
            NovaCodeLog.b(ErrorLogger2.class, tag, message);
            Logan.w(tag + ":" + message, 3);
        } catch (Throwable unused) {
        }
    }

    public static void logMessage(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, 10268044)) {
            PatchProxy.accessDispatch(objArr, null, redirect, 10268044);
        } else {
            logWithTag(ErrorLogger2.class.getCanonicalName(), message);
        }
    }
}
