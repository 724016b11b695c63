package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.sankuai.merchant.platform.base.net.model.CityList;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

/** The cities a shop can be created in: all of them, and the hot ones. */
public class CityListLoader extends ApiResponseLoader<CityList> {

    public CityListLoader(Context context) {
        super(context);
    }

    @Override
    protected ApiResponse<CityList> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getCityList()), CityList.class);
    }
}
