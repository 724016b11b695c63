package com.sankuai.merchant.coremodule.passport.api;

import com.sankuai.merchant.platform.net.api.RetrofitManager2;

/**
 * The account requests (sign-up, captcha, password change) as one {@link PassportService}, made on
 * first use and shared; the screens and loaders ask for it under two names.
 */
public final class PassportApiFactory {
    private static final String BASE_URL = "https://merchant.example";
    private static volatile PassportService service;

    private PassportApiFactory() {
    }

    public static PassportService getApi() {
        if (service == null) {
            synchronized (PassportApiFactory.class) {
                if (service == null) {
                    service = RetrofitManager2.getInstance().create(PassportService.class, BASE_URL);
                }
            }
        }
        return service;
    }

    public static PassportService getService() {
        return getApi();
    }
}
