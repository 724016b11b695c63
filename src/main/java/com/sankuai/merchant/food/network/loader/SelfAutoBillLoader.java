package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Asks whether the merchant settles its bills by itself, and where that page is.
 */
public class SelfAutoBillLoader extends MTAsyncTaskLoader<ApiResponse<SelfAutoBillInfo>> {

    public SelfAutoBillLoader(Context context) {
        super(context);
    }

    @Override
    public ApiResponse<SelfAutoBillInfo> loadInBackground() {
        return ApiCaller.execute(ApiClient.getApi().isSelfDeal());
    }
}
