/*
 * Hands a successful network response to the AdsBannerModule given at construction, which receives
 * it through setAdvertises.
 */
package com.sankuai.merchant.home.newmodule;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.listener.SuccessListener;

import java.util.List;

public final class AdsBannerDataListener implements SuccessListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final AdsBannerModule adsBannerModule;

    public AdsBannerDataListener(AdsBannerModule adsBannerModule) {
        this.adsBannerModule = adsBannerModule;
    }

    @Override // com.sankuai.merchant.platform.net.listener.SuccessListener
    public void onSuccess(Object obj) {
        // When a Robust patch for this method is installed in changeQuickRedirect, the call goes
        // to the patch and the module is not touched.
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "02166e5afbfb6654eb12dcb0f9f7837d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "02166e5afbfb6654eb12dcb0f9f7837d");
        } else {
            // Raw, unchecked cast: the response must be a List or this throws ClassCastException;
            // a null response reaches the module as null.
            this.adsBannerModule.setAdvertises((List) obj);
        }
    }
}
