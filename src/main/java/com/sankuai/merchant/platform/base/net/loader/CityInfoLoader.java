package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.sankuai.merchant.platform.base.net.model.CityInfo;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

/** The city at a location. */
public class CityInfoLoader extends ApiResponseLoader<CityInfo> {

    private final double latitude;
    private final double longitude;

    public CityInfoLoader(Context context, double latitude, double longitude) {
        super(context);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    protected ApiResponse<CityInfo> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getCurrentCity(String.valueOf(latitude), String.valueOf(longitude))), CityInfo.class);
    }
}
