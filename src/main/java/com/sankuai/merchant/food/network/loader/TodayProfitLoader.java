package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.business.main.ApiFactory;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.model.TodayProfitInfo;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Loads one business account's profit of the day, through the settlement bills service.
 */
public class TodayProfitLoader extends MTAsyncTaskLoader<ApiResponse<TodayProfitInfo>> {
    private final int bizAcctId;

    public TodayProfitLoader(Context context, int bizAcctId) {
        super(context);
        this.bizAcctId = bizAcctId;
    }

    @Override
    public ApiResponse<TodayProfitInfo> loadInBackground() {
        return ApiCaller.execute(ApiFactory.create().getLastDayProfitInfo(bizAcctId));
    }
}
