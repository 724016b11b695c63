/*
 * Reads two boolean debug switches from the SharedPreferences that MscStorage returns, and each is
 * false when its key is absent. The debug loader switch is read only outside the production
 * environment that MSCEnvHelper reports, so in production it is false whatever is stored. The host
 * beta switch has no environment check. Every method first asks PatchProxy whether a patch covers
 * its id, and if so returns the patched result instead.
 */
package unnamed;

import android.content.SharedPreferences;

import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MscDebugConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3843307541361973554L);
    }

    public static boolean isDebugLoaderEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MscDebugConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 14380771)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 14380771)).booleanValue();
        }
        // The environment is checked before the preferences lookup, so in production the stored
        // flag is never read.
        if (isProdEnv2()) {
            return false;
        }
        return getPrefs().getBoolean("msc_dd_loader_debug_enable", false);
    }

    private static SharedPreferences getPrefs() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MscDebugConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6474987)) {
            return (SharedPreferences) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6474987);
        }
        return MscStorage.getMscPreferences();
    }

    private static boolean isProdEnv2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MscDebugConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7722350)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7722350)).booleanValue();
        }
        return MSCEnvHelper.getEnvInfo().isProdEnv();
    }

    public static boolean isHostBetaEnabled() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MscDebugConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4990894)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4990894)).booleanValue();
        }
        // Unlike isDebugLoaderEnabled, a stored true here also takes effect in production.
        return getPrefs().getBoolean("msc_host_beta_enable", false);
    }
}
