package com.sankuai.merchant.home.api;

/**
 * The home page's requests under the name the modules use: the one service that
 * {@link HomepageApiHolder} creates. getInstance, getService and getApi all give it.
 */
public final class HomeApi {
    private HomeApi() {
    }

    public static HomepageApiService getInstance() {
        return HomepageApiHolder.getHomepageApiService();
    }

    public static HomepageApiService getService() {
        return getInstance();
    }

    public static HomepageApiService getApi() {
        return getInstance();
    }
}
