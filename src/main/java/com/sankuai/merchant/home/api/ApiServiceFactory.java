package com.sankuai.merchant.home.api;

/**
 * Hands out the home page's request service of the loaders and modules ({@link HomeApiProvider}'s
 * service, made on first use). getInstance and getService give the same object.
 */
public final class ApiServiceFactory {
    private ApiServiceFactory() {
    }

    public static HomeApiProvider.Service getInstance() {
        return HomeApiProvider.getInstance();
    }

    public static HomeApiProvider.Service getService() {
        return HomeApiProvider.getInstance();
    }
}
