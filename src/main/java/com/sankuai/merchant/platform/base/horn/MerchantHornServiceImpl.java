/*
 * Implements the merchant horn service by delegating register to the HornRegisterManager singleton
 * and returning its boolean result unchanged.
 */
package com.sankuai.merchant.platform.base.horn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.protocol.horn.IMerchantHornService;

import org.jetbrains.annotations.NotNull;

import unnamed.HornConfig;

public class MerchantHornServiceImpl implements IMerchantHornService {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1452737330764541121L);
    }

    /**
     * NotNull is only an annotation here; nothing in this method rejects a null config before it
     * reaches the manager.
     */
    @Override
    public boolean register(@NotNull HornConfig config) {
        Object[] args = {config};
        ChangeQuickRedirect changeQuickRedirect = MerchantHornServiceImpl.changeQuickRedirect;
        // A supporting patch supplies the boolean instead, cast from the dispatch result, and the
        // manager is not called.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6858629)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6858629);
        }
        return HornRegisterManager.INSTANCE.register(config);
    }
}
