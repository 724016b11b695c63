/*
 * Resolves the MApiService2 for callers by asking the strategy manager first and, only if that
 * returns null, the strategy provider with the given context. Each branch records a reason string
 * in JsErrorTemp and logs it.
 */
package com.meituan.android.mrn.config;

import android.content.Context;

import com.meituan.android.mrn.utils.JsErrorTemp;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.MApiService2;

public class MRNMApiServiceProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5890444717866993389L);
    }

    public static MApiService2 instance(Context context) {
        Object[] args = {context};
        // When a patch is registered for this method, its result is returned and the lookup below
        // is skipped.
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, 4044319)) {
            return (MApiService2) PatchProxy.accessDispatch(args, null, changeQuickRedirect, 4044319);
        }
        MApiService2 service1 = MRNStrategyManager.sharedInstance().getMApiService();

        if (service1 != null) {
            JsErrorTemp.sMapiServiceReason = "mapi1";
            JsErrorTemp.logan("MRNMApiServiceProvider@instance", "getMApiService() is null 1 " + MRNStrategyManager.sharedInstance());
            return service1;
        }

        // The provider's result is returned even when null, after the reason string records which
        // provider class produced it.
        MApiService2 service2 = MRNStrategyProvider.instance().getMApiService(context);
        if (service2 == null) {
            JsErrorTemp.sMapiServiceReason = "mapi2;class:" + MRNStrategyProvider.instance().getClass().getSimpleName();
            JsErrorTemp.logan("MRNMApiServiceProvider@instance", "getMApiService() is null 2 " + MRNStrategyProvider.instance());
        }
        return service2;
    }
}
