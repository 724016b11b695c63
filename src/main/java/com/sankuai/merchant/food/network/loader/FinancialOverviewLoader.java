package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.food.network.model.FinancialOverviewInfo;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Loads the finance overview: the balance, the next payout and its notice.
 */
public class FinancialOverviewLoader extends MTAsyncTaskLoader<ApiResponse<FinancialOverviewInfo>> {

    public FinancialOverviewLoader(Context context) {
        super(context);
    }

    @Override
    public ApiResponse<FinancialOverviewInfo> loadInBackground() {
        return ApiCaller.execute(ApiClient.getApi().getFinancialOverviewInfo());
    }
}
