package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.food.network.model.AutoExtend;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Extends one deal by hand to a new end time.
 */
public class AutoExtendSubmitLoader extends MTAsyncTaskLoader<ApiResponse<AutoExtend>> {
    private final String dealId;
    private final String newEndTime;
    private final int dealType;
    private final int productId;

    public AutoExtendSubmitLoader(Context context, String dealId, String newEndTime, int dealType, int productId) {
        super(context);
        this.dealId = dealId;
        this.newEndTime = newEndTime;
        this.dealType = dealType;
        this.productId = productId;
    }

    @Override
    public ApiResponse<AutoExtend> loadInBackground() {
        return ApiCaller.execute(ApiClient.getApi().dealExtend(dealId, newEndTime, productId, dealType));
    }
}
