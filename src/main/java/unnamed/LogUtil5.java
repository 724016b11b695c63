/*
 * Static logging front that forwards debug, error and info calls, each with two strings, to one
 * shared Logger4 installed through setLogger. Until a logger is set, or after it is set to null,
 * every call is dropped without output.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtil5 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every caller in the process; null means logging is off.
     */
    public static Logger4 logger;

    static {
        Paladin.register(-6302669766713107982L);
    }

    public static void debug(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // The target passed is null because these methods are static.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10029639)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10029639);
            return;
        }
        // The field is copied into a local once, so the null check and the call use the same
        // reference even if setLogger runs in between.
        Logger4 logger2 = logger;
        if (logger2 != null) {
            logger2.debug(str, str2);
        }
    }

    public static void error(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 1831480)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 1831480);
            return;
        }
        Logger4 logger2 = logger;
        if (logger2 != null) {
            logger2.error(str, str2);
        }
    }

    public static void info(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2342909)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2342909);
            return;
        }
        Logger4 logger2 = logger;
        if (logger2 != null) {
            logger2.info(str, str2);
        }
    }

    /**
     * Has no patch check; the new logger, or null, applies to every later call.
     */
    public static void setLogger(Logger4 logger4) {
        logger = logger4;
    }
}
