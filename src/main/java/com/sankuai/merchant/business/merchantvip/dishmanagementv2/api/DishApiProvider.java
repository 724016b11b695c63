package com.sankuai.merchant.business.merchantvip.dishmanagementv2.api;

import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The dish management (second version) requests: one MerchantVipDishApiService, made on first use and shared; the screens reach it under several names.
 */
public final class DishApiProvider {
    private static final String BASE_URL = "https://dish-api.example";
    private static volatile MerchantVipDishApiService service;

    private DishApiProvider() {
    }

    public static MerchantVipDishApiService getInstance() {
        if (service == null) {
            synchronized (DishApiProvider.class) {
                if (service == null) {
                    service = RetrofitManager2.getInstance().create(MerchantVipDishApiService.class, BASE_URL);
                }
            }
        }
        return service;
    }

    public static MerchantVipDishApiService getApi() {
        return getInstance();
    }

    public static MerchantVipDishApiService getApiService() {
        return getInstance();
    }

    public static MerchantVipDishApiService getService() {
        return getInstance();
    }
}
