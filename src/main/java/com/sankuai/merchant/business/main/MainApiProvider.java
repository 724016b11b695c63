package com.sankuai.merchant.business.main;

import com.sankuai.merchant.business.merchantvip.dishmanagement.api.MerchantVipDishApiService;

/**
 * The dish editing requests of the dish management screens: the service of {@link ApiServiceProvider}.
 */
public final class MainApiProvider {
    private MainApiProvider() {
    }

    public static MerchantVipDishApiService getDishApiService() {
        return ApiServiceProvider.getInstance();
    }
}
