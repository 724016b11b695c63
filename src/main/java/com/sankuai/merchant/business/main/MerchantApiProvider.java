package com.sankuai.merchant.business.main;

import com.sankuai.merchant.business.datacenter.api.DataCenterApiService;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The data center's requests: one {@link DataCenterApiService}, made on first use and shared.
 * The screens reach it under several names.
 */
public final class MerchantApiProvider {
    private static final String BASE_URL = "https://merchant.example";
    private static volatile DataCenterApiService service;

    private MerchantApiProvider() {
    }

    public static DataCenterApiService getInstance() {
        if (service == null) {
            synchronized (MerchantApiProvider.class) {
                if (service == null) {
                    service = RetrofitManager2.getInstance().create(DataCenterApiService.class, BASE_URL);
                }
            }
        }
        return service;
    }

    public static DataCenterApiService getApiService() {
        return getInstance();
    }

    public static DataCenterApiService getService() {
        return getInstance();
    }

    public static DataCenterApiService getBusinessApi() {
        return getInstance();
    }

    public static DataCenterApiService getApi() {
        return getInstance();
    }

    public static DataCenterApiService getCityApi() {
        return getInstance();
    }
}
