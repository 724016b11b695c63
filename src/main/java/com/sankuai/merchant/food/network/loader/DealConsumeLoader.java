package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * Loads one page of the merchant's deals with their verified-coupon counts.
 */
public class DealConsumeLoader extends MTAsyncTaskLoader<ApiResponse<List<Deal>>> {
    private final int offset;
    private final int limit;

    public DealConsumeLoader(Context context, int offset, int limit) {
        super(context);
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public ApiResponse<List<Deal>> loadInBackground() {
        return ApiCaller.execute(ApiClient.getApi().getDealList(offset, limit));
    }
}
