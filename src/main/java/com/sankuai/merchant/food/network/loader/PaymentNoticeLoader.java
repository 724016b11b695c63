package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.food.network.model.PaymentNoticeInfo;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Loads how the merchant is paid out (the payment type and its page).
 */
public class PaymentNoticeLoader extends MTAsyncTaskLoader<ApiResponse<PaymentNoticeInfo>> {

    public PaymentNoticeLoader(Context context) {
        super(context);
    }

    @Override
    public ApiResponse<PaymentNoticeInfo> loadInBackground() {
        return ApiCaller.execute(ApiClient.getApi().getPaymentNotice());
    }
}
