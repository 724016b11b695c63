package com.sankuai.merchant.business.main;

import com.sankuai.merchant.business.main.api.MainApiService;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The main screens' requests (one {@link MainApiService}), made on first use and shared; the
 * screens reach it under several names.
 */
public final class MainManager {
    private static final String BASE_URL = "https://merchant.example";
    private static volatile MainApiService service;

    private MainManager() {
    }

    public static MainApiService getInstance() {
        if (service == null) {
            synchronized (MainManager.class) {
                if (service == null) {
                    service = RetrofitManager2.getInstance().create(MainApiService.class, BASE_URL);
                }
            }
        }
        return service;
    }

    public static MainApiService getApi() {
        return getInstance();
    }

    public static MainApiService getService() {
        return getInstance();
    }
}
