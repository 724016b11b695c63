/*
 * Builds one dish API service when the class first loads and returns that same instance to every
 * caller of getApiService.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

public class MerchantVipDishApiHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final MerchantVipDishApiService apiService;

    static {
        com.meituan.android.paladin.b.a("c53e1fb9cad59ecb0586609a71f0baeb");
        // The JVM runs this static block once, under its class-initialization lock, so the shared
        // field needs no further synchronization.
        apiService = RetrofitManager2.getInstance().create(MerchantVipDishApiService.class, "https://dish-api.example");
    }

    public static MerchantVipDishApiService getApiService() {
        return apiService;
    }
}
