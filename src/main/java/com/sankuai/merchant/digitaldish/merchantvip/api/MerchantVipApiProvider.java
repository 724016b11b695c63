/*
 * Creates a single MerchantVipApiService at class load and returns that same instance from
 * getService, so every caller shares one client.
 */
package com.sankuai.merchant.digitaldish.merchantvip.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public final class MerchantVipApiProvider {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final MerchantVipApiService service;

    static {
        com.meituan.android.paladin.b.a("f5f8ba27d2301cc49f691e205c9b6a38");
        String endPoint = "https://dish-api.example";
        // Runs once in the static initializer; if create throws here, the class fails to
        // initialize and later uses of it also fail.
        service = RetrofitManager2.getInstance().create(MerchantVipApiService.class, endPoint);
    }

    public static MerchantVipApiService getService() {
        return service;
    }

}
