/*
 * Provides the Rx interceptors for the request module. Each call builds a new single-element list
 * holding a RiskInterceptor bound to the Application object that AppEnvironment returns.
 */
package com.sankuai.merchant.platform.base.mrn;

import com.dianping.nvnetwork.RxInterceptor;
import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.net.interceptors.IMCRequestModuleRxInterceptors;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collection;

import unnamed.RiskInterceptor;
import unnamed.AppEnvironment;

public class MerchantMCRiskNVInterceptors implements IMCRequestModuleRxInterceptors {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(94272562106833426L);
    }

    public MerchantMCRiskNVInterceptors() {
    }

    @Override
    public Collection<RxInterceptor> getRequestRxInterceptors() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MerchantMCRiskNVInterceptors.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4631358)) {
            return (Collection) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4631358);
        }
        // A new list is created on every call, so no list instance is shared between callers.
        ArrayList<RxInterceptor> result = new ArrayList<>();
        result.add(new RiskInterceptor(AppEnvironment.getApplication()));
        return result;
    }
}
