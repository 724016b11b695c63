/*
 * Holds the tag used for dynamic-loader logs and reports whether logging is on, reading the static
 * DebugConfig.logEnabled flag on each call instead of caching it.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DynLoaderLogger {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6889512279066546490L);
    }

    public static String TAG = "DynLoader";

    public static void logIfEnabled(String message) {
        ChangeQuickRedirect changeQuickRedirect = DynLoaderLogger.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the call goes to accessDispatch and
        // the body below is skipped.
        if(PatchProxy.isSupport(new Object[]{message},null, changeQuickRedirect,4721726)){
            PatchProxy.accessDispatch(new Object[]{message},null, changeQuickRedirect,4721726);
            return;
        }
        isLogEnabled();
    }

    public static boolean isLogEnabled() {
        return DebugConfig.logEnabled;
    }
}
