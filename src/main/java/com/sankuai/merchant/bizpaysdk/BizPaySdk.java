/*
 * Gives the app one eagerly created instance through which it passes its Application and a
 * BizPayEnvironment to the cashier SDK's adapter manager. init3 does no setup of its own and only
 * forwards both arguments.
 */
package com.sankuai.merchant.bizpaysdk;

import android.app.Application;
import android.support.annotation.NonNull;

import com.meituan.android.bizpaysdk.adapter.MTBizPaySDKAdapterManager;
import com.meituan.android.paladin.PaladinResources;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BizPaySdk {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinResources.register("37a969b91ad45dca616761fa8bc4565e");
    }

    /**
     * Built when the class loads, so getInstance never returns null and needs no locking.
     */
    public static final BizPaySdk instance = new BizPaySdk();

    public static BizPaySdk getInstance() {
        return instance;
    }

    public void init3(@NonNull final Application application, @NonNull BizPayEnvironment environment) {
        if (PatchProxy.isSupport(new Object[]{application, environment}, this, changeQuickRedirect, 11666156)) {
            PatchProxy.accessDispatch(new Object[]{application, environment}, this, changeQuickRedirect, 11666156);
            return;
        }
        MTBizPaySDKAdapterManager.getInstance().init(application, environment);
    }
}
