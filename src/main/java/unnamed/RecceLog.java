/*
 * Debug logging for a Recce instance manager. debug sends a log report at once through the
 * reporter from RecceDebugConfig. debugIfEnabled checks the debug switch and, only when it is on,
 * posts a DispatchRunnable built from the same three arguments to TaskRunner. Both first hand the
 * call to PatchProxy when it reports support.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecceLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7170667077001297910L);
    }

    /**
     * The report carries the type log, the bundle file path, the message with a :DEBUG suffix and
     * the platform name.
     */
    public static void debug(RecceInstanceManagerInterface recceInstanceManager, String message, String bundleName) {
        Object[] objArr = {recceInstanceManager, message, bundleName};
        ChangeQuickRedirect changeQuickRedirect = RecceLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 3678803)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 3678803);
            return;
        }
        // Reports on every call; a null manager, business context or bundle file throws here.
        RecceDebugConfig.getInstance().getReporter().report("log", recceInstanceManager.getBusinessContext().getBundleFile().getPath(), message + ":DEBUG", "platform: " + bundleName);
    }

    public static void debugIfEnabled(RecceInstanceManagerInterface recceInstanceManager, String message, String bundleName) {
        Object[] objArr = {recceInstanceManager, message, bundleName};
        ChangeQuickRedirect changeQuickRedirect = RecceLog.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4384339)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4384339);
        } else if (RecceDebugConfig.getInstance().isDebugEnabled()) {
            TaskRunner.post(DispatchRunnable.create(recceInstanceManager, message, bundleName));
        }
    }
}
