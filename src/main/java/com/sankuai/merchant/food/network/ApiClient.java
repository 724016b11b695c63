package com.sankuai.merchant.food.network;

import com.sankuai.merchant.food.main.api.MerchantApiService;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The food module's requests: one {@link MerchantApiService}, made on first use and shared. The
 * loaders and screens reach it under several names.
 */
public final class ApiClient {
    private static final String BASE_URL = "https://merchant.example";
    private static volatile MerchantApiService service;

    private ApiClient() {
    }

    public static MerchantApiService getInstance() {
        if (service == null) {
            synchronized (ApiClient.class) {
                if (service == null) {
                    service = RetrofitManager2.getInstance().create(MerchantApiService.class, BASE_URL);
                }
            }
        }
        return service;
    }

    public static MerchantApiService getApi() {
        return getInstance();
    }

    public static MerchantApiService getService() {
        return getInstance();
    }

    public static MerchantApiService getApiService() {
        return getInstance();
    }
}
