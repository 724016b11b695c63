package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.deal.data.DealInfo;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads one deal's information for one page of the deal screens: the filter names the part the
 * page shows ("dealconfirm", "extend", "unavailable").
 */
public class DealConfirmLoader extends MTAsyncTaskLoader<ApiResponse<DealInfo>> {
    private final String dealId;
    private final String filter;
    private final int dealType;
    private final int productId;

    public DealConfirmLoader(Context context, String dealId, String filter, int dealType, int productId) {
        super(context);
        this.dealId = dealId;
        this.filter = filter;
        this.dealType = dealType;
        this.productId = productId;
    }

    @Override
    public ApiResponse<DealInfo> loadInBackground() {
        Map<String, String> params = new HashMap<>();
        params.put("dealid", dealId);
        params.put("filter", filter);
        return ApiCaller.execute(ApiClient.getApi().getDealInfo(params, productId, dealType));
    }
}
