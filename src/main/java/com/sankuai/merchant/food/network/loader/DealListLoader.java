package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.deal.data.FoodDealDetail;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads one page of the deal list of one tab: the filter is the tab's list type ("all" for every
 * deal).
 */
public class DealListLoader extends MTAsyncTaskLoader<ApiResponse<List<FoodDealDetail>>> {
    private String filter;
    private int offset;
    private int limit;

    public DealListLoader(Context context) {
        super(context);
    }

    /** Sets the filter, the offset and the page size; returns this. */
    public DealListLoader setParams(String filter, int offset, int limit) {
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
        return this;
    }

    @Override
    public ApiResponse<List<FoodDealDetail>> loadInBackground() {
        Map<String, String> options = new LinkedHashMap<>();
        options.put("offset", String.valueOf(offset));
        options.put("limit", String.valueOf(limit));
        options.put("filter", filter);
        return ApiCaller.execute(ApiClient.getApi().getDealDetail(options));
    }
}
