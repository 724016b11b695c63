package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.home.data.CityPoi;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * Loads the merchant's pois, grouped by city.
 */
public class CityPoiLoader extends MTAsyncTaskLoader<ApiResponse<List<CityPoi>>> {

    public CityPoiLoader(Context context) {
        super(context);
    }

    @Override
    public ApiResponse<List<CityPoi>> loadInBackground() {
        return ApiCaller.execute(ApiClient.getApi().getCityPoiList());
    }
}
