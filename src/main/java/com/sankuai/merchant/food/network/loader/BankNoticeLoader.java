package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.model.BankNoticeInfo;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Loads the bank card notice of the finance overview.
 */
public class BankNoticeLoader extends MTAsyncTaskLoader<ApiResponse<BankNoticeInfo>> {

    public BankNoticeLoader(Context context) {
        super(context);
    }

    @Override
    public ApiResponse<BankNoticeInfo> loadInBackground() {
        return ApiCaller.execute(ApiClient.getApi().getBankCount());
    }
}
