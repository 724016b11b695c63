/*
 * Decides whether a load tag counts as a preload scene, gated by two MSCHornRollbackConfig
 * switches.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MscPreloadChecker {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(5132458732562663516L);
    }

    public static boolean isPreloadScene(String loadTag) {
        Object[] objArr = {loadTag};
        ChangeQuickRedirect changeQuickRedirect = MscPreloadChecker.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 6879119)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 6879119);
        }
        // When r0() is false, every tag, including null, counts.
        if (!MSCHornRollbackConfig.r0()) {
            return true;
        }
        // Otherwise only "launch" and "deepBizPreload" qualify, plus "bizPreLoad" when v() is
        // true; a null tag never matches.
        return TextUtils.equals(loadTag, "launch")
                || TextUtils.equals(loadTag, "deepBizPreload")
                || (MSCHornRollbackConfig.v() && TextUtils.equals(loadTag, "bizPreLoad"));
    }
}
