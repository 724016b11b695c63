package com.sankuai.merchant.selfsettled.api;

import unnamed.SelfSettledApiProvider;

/**
 * The self-settle service under the name the store and licence screens use: the one
 * {@link SelfSettledApiService} of {@link SelfSettledApiProvider}.
 */
public final class SettleApi {
    private SettleApi() {
    }

    public static SelfSettledApiService getInstance() {
        return SelfSettledApiProvider.getApiService();
    }
}
