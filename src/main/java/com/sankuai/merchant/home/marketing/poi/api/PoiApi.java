package com.sankuai.merchant.home.marketing.poi.api;

import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The store-management page's request service ({@link PoiManagementApiService} on its host), made
 * on first use. getInstance and getService give the same object.
 */
public final class PoiApi {
    private static volatile PoiManagementApiService service;

    private PoiApi() {
    }

    public static PoiManagementApiService getInstance() {
        if (service == null) {
            synchronized (PoiApi.class) {
                if (service == null) {
                    service = RetrofitManager2.getInstance().create(PoiManagementApiService.class,
                            PoiManagementApiService.MEISHI_RELEASE_URL);
                }
            }
        }
        return service;
    }

    public static PoiManagementApiService getService() {
        return getInstance();
    }
}
