package com.sankuai.merchant.food.selfsettled.api;

import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The requests of the food self-settle screens: one {@link SelfSettledApiService}, made on first
 * use and shared; the screens reach it under several names.
 */
public final class ApiClient {
    private static final String BASE_URL = "https://merchant.example";
    private static volatile SelfSettledApiService service;

    private ApiClient() {
    }

    public static SelfSettledApiService getInstance() {
        if (service == null) {
            synchronized (ApiClient.class) {
                if (service == null) {
                    service = RetrofitManager2.getInstance().create(SelfSettledApiService.class, BASE_URL);
                }
            }
        }
        return service;
    }

    public static SelfSettledApiService getApi() {
        return getInstance();
    }

    public static SelfSettledApiService getService() {
        return getInstance();
    }

    public static SelfSettledApiService getApiService() {
        return getInstance();
    }
}
