/*
 * Implements MCDebug.IDebugable through one shared instance. isDebug lets a hot patch answer when
 * PatchProxy accepts the call, and otherwise reports MerchantEnv.isDebug().
 */
package com.sankuai.merchant;

import com.meituan.doraemon.sdk.debug.MCDebug;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;

public final class DebugSwitch implements MCDebug.IDebugable {
    // Hot-patch redirect, consulted at the start of each method
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared instance, typed as the interface so callers see only isDebug. The class keeps no
     * per-instance state, so this one object can serve every caller.
     */
    public static final MCDebug.IDebugable instance = new DebugSwitch();

    @Override
    public boolean isDebug() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DebugSwitch.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "17c085663a6e9fcf5fba268b81b18f48",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "17c085663a6e9fcf5fba268b81b18f48");
        }
        return MerchantEnv.isDebug();
    }
}
