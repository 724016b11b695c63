package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * Loads the advertisements shown above the deal list.
 */
public class AdsLoader extends MTAsyncTaskLoader<ApiResponse<List<Advertise>>> {

    public AdsLoader(Context context) {
        super(context);
    }

    @Override
    public ApiResponse<List<Advertise>> loadInBackground() {
        return ApiCaller.execute(ApiClient.getApi().getAdvertiseInfo());
    }
}
