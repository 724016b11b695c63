/*
 * Static logging helpers that send error and info messages to the logger held by the
 * AppEnvironment singleton. When that logger is null they fall back to ImageManagerLogger, and the
 * two "Message" variants only forward with a null tag.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogHelper3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.register(8741843117692445799L);
    }

    public static void logError(Class aClass, String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{aClass, tag, msg}, null, changeQuickRedirect, 4365373)) {
            PatchProxy.accessDispatch(new Object[]{aClass, tag, msg}, null, changeQuickRedirect, 4365373);
            return;
        }
        // The singleton is read once for the null check and again for the call.
        if (AppEnvironment.getInstance().logger != null) {
            AppEnvironment.getInstance().logger.e(aClass, tag, msg);
        } else {
            // With no environment logger, error messages go to ImageManagerLogger.debug.
            ImageManagerLogger.debug(tag, msg);
        }
    }

    public static void logInfo(Class aClass, String tag, String msg) {
        if (PatchProxy.isSupport(new Object[]{aClass, tag, msg}, null, changeQuickRedirect, 16712473)) {
            PatchProxy.accessDispatch(new Object[]{aClass, tag, msg}, null, changeQuickRedirect, 16712473);
            return;
        }
        if (AppEnvironment.getInstance().logger != null) {
            AppEnvironment.getInstance().logger.i(aClass, tag, msg);
        } else {
            // With no environment logger, info messages go to ImageManagerLogger.warn.
            ImageManagerLogger.warn(tag, msg);
        }
    }

    public static void logErrorMessage(Class aClass, String msg) {
        if (PatchProxy.isSupport(new Object[]{aClass, msg}, null, changeQuickRedirect, 6406608)) {
            PatchProxy.accessDispatch(new Object[]{aClass, msg}, null, changeQuickRedirect, 6406608);
            return;
        }
        // A null tag is passed on as is to whichever logger is chosen.
        logError(aClass, null, msg);
    }

    public static void logInfoMessage(Class aClass, String msg) {
        if (PatchProxy.isSupport(new Object[]{aClass, msg}, null, changeQuickRedirect, 752387)) {
            PatchProxy.accessDispatch(new Object[]{aClass, msg}, null, changeQuickRedirect, 752387);
            return;
        }
        logInfo(aClass, null, msg);
    }
}
