/*
 * Returns the version of the app loaded in an engine by walking from the engine to its update
 * manager to its app info, and yields null as soon as any of them is null.
 */
package unnamed;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.update.UpdateManager2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppUrlResolver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(-2243053950597226428L);
    }
    public static String getAppVersion(final AppEngine engine) {
        Object[] args = {engine};
        // If PatchProxy reports support for this call, its dispatched result is returned and the
        // lookup below is skipped.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 16191817)) {
            return (String) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 16191817);
        }
        if (engine == null) {
            return null;
        }
        final UpdateManager2 updateManager = engine.getUpdateManager();
        if (updateManager == null) {
            return null;
        }
        final AppInfo5 appInfo = updateManager.getAppInfo();
        return (appInfo != null) ? appInfo.getVersion() : null;
    }
}
