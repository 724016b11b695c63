/*
 * Funnels every logging entry point into one of two sinks, debug and debugTagged, each of which
 * reads ServiceLocator7.getServiceHost().isDebug(). verbose and info pass their arguments to debug
 * unchanged, their Error variants pass the throwable's message instead, log goes through
 * logWithDefaultTag, which supplies the tag MPLog, and logTagged hands its tag straight on. Each
 * hop runs its own PatchProxy check, so a redirect on any method in a chain stops the chain at
 * that method.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MPLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4521631478210196626L);
    }

    public static void verbose(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10135205)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10135205);
            return;
        }
        debug(str, str2);
    }

    /**
     * th must not be null, since getMessage is called on it; a throwable without a message reaches
     * debug as a null string.
     */
    public static void verboseError(String str, Throwable th) {
        Object[] objArr = {str, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9323101)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9323101);
            return;
        }
        debug(str, th.getMessage());
    }

    /**
     * Takes the same path as verbose, so the two levels are no longer told apart once they reach
     * debug.
     */
    public static void info(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 924240)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 924240);
            return;
        }
        debug(str, str2);
    }

    public static void infoError(String str, Throwable th) {
        Object[] objArr = {str, th};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 901367)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 901367);
            return;
        }
        debug(str, th.getMessage());
    }

    /**
     * The service host is asked for its debug flag on every call rather than having the flag
     * cached.
     */
    public static void debug(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15826558)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15826558);
        } else if (ServiceLocator7.getServiceHost().isDebug()) {
        }
    }

    /**
     * Example: logWithDefaultTag("x") becomes debugTagged("MPLog", "x").
     */
    public static void logWithDefaultTag(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6505502)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6505502);
        } else {
            debugTagged("MPLog", str);
        }
    }

    /**
     * The first argument here is the tag; as in debug, the host's flag is read on each call.
     */
    public static void debugTagged(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 7241348)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 7241348);
        } else if (ServiceLocator7.getServiceHost().isDebug()) {
        }
    }

    public static void log(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1964425)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1964425);
        } else {
            logWithDefaultTag(str);
        }
    }

    /**
     * Unlike log, keeps the caller's tag instead of substituting MPLog.
     */
    public static void logTagged(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 311602)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 311602);
        } else {
            debugTagged(str, str2);
        }
    }
}
