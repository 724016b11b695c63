/*
 * A concrete BufferedReporter that uploads to the given URL with the default product id 14 and
 * takes the device id for each upload from MerchantEnv.
 */
package com.sankuai.merchant.platform.base.cat;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;

public class MerchantReporter extends BufferedReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("d8fdd60fe6a9b92ead896999c8ada76c");
    }

    /**
     * All setup happens in the BufferedReporter constructors, and only the dispatch check runs
     * here, after them.
     */
    public MerchantReporter(Context context, String url) {
        super(context, url);
        Object[] objArr = {context, url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2fced3abcbaf4344d8cc35dd358310f8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2fced3abcbaf4344d8cc35dd358310f8");
        }
    }

    @Override // com.sankuai.merchant.platform.base.cat.BufferedReporter
    public String getDeviceId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1402a7d2d2e00eef6c833a2fba312bd3", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1402a7d2d2e00eef6c833a2fba312bd3") : MerchantEnv.getDeviceId();
    }
}
