package com.sankuai.merchant.platform.net.api;

import android.support.annotation.NonNull;

/**
 * The service factory under the name the API holders use: it hands on to {@link ApiClient}, so
 * every holder shares ApiClient's retrofit instances, one a base URL.
 */
public final class RetrofitManager2 {
    private static final RetrofitManager2 INSTANCE = new RetrofitManager2();

    private RetrofitManager2() {
    }

    public static RetrofitManager2 getInstance() {
        return INSTANCE;
    }

    public <T> T create(@NonNull Class<T> serviceClass, @NonNull String baseUrl) {
        return ApiClient.getInstance().createService(serviceClass, baseUrl);
    }

    public <T> T createService(@NonNull Class<T> serviceClass, @NonNull String baseUrl) {
        return create(serviceClass, baseUrl);
    }
}
