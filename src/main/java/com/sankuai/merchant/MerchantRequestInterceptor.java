/*
 * Supplies the request interceptors through one shared instance. getInterceptors defers to a hot
 * patch when PatchProxy accepts the call, and otherwise returns whatever
 * MerchantInitializer.createInterceptors() builds.
 */
package com.sankuai.merchant;

import com.meituan.doraemon.api.net.interceptors.MCRequestInterceptor;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.init.MerchantInitializer;

import java.util.List;

public final class MerchantRequestInterceptor implements MCRequestInterceptor {
    // Hot-patch redirect, consulted at the start of each method
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final MCRequestInterceptor instance = new MerchantRequestInterceptor();

    @Override
    public List getInterceptors() {
        Object[] os = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantRequestInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c92292f54ff78eb0058db476650c8e2f",
                4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(os, this, changeQuickRedirect, false,
                    "c92292f54ff78eb0058db476650c8e2f");
        }
        // createInterceptors is called again each time getInterceptors runs; nothing is cached
        // here.
        return MerchantInitializer.createInterceptors();
    }
}
