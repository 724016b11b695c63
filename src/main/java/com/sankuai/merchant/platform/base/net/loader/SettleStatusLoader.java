package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.model.BusSettleStatus;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

/** Where the account's settling-in stands. */
public class SettleStatusLoader extends ApiResponseLoader<BusSettleStatus> {

    public SettleStatusLoader(Context context) {
        super(context);
    }

    @Override
    protected ApiResponse<BusSettleStatus> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getSettleStatus()));
    }
}
