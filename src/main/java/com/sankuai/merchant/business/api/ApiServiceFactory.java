package com.sankuai.merchant.business.api;

import com.sankuai.merchant.business.main.MainApi;

/**
 * The home service of the rectification screen ({@link MainApi}'s, made on first use and shared).
 */
public final class ApiServiceFactory {

    private ApiServiceFactory() {
    }

    public static HomeApiService getService() {
        return MainApi.getMenuService();
    }
}
