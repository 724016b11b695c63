package com.sankuai.merchant.home.api;

/**
 * The native home pages' entry to the home service.
 */
public final class HomeApiClient {
    private HomeApiClient() {
    }

    public static HomepageApiService getApi() {
        return unnamed.HomepageApiHolder.getService();
    }
}
