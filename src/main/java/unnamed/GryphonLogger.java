/*
 * Three static methods, logInfo, logDebug and logError, pack their arguments and hand them to
 * PatchProxy.accessDispatch only when isSupport reports a redirect. With no redirect, each returns
 * without doing anything. The class also holds a public tag and a debug flag.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GryphonLogger {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static String tag;
    public static boolean debugEnabled;

    static {
        com.meituan.android.paladin.a.c(-5903111381937157102L);
        // These defaults are set once at class load: tag is GryphonLog and debug is off. Both
        // fields are public, so other code may reassign them.
        tag = "GryphonLog";
        debugEnabled = false;
    }

    public static void logInfo(String category, String message) {
        Object[] objArr = {category, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9850102)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9850102);
        }
    }

    public static void logDebug(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4882403)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4882403);
        }
    }

    public static void logError(String category, String message) {
        Object[] objArr = {category, message};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8137631)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8137631);
        }
    }
}
