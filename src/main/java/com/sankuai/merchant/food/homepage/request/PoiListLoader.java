package com.sankuai.merchant.food.homepage.request;

import android.content.Context;

import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.homepage.data.PoiListInfo;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Loads the merchant's stores grouped by city. A list loaded once is kept in the loaders' shared
 * cache and delivered again without a request, unless the loader was made with forceReload.
 */
public class PoiListLoader extends MTAsyncTaskLoader<ApiResponse<PoiListInfo>> {

    private final boolean forceReload;

    public PoiListLoader(Context context, boolean forceReload) {
        super(context);
        this.forceReload = forceReload;
    }

    @Override
    public void onStartLoading() {
        Object cached = b().get(getClass().getName());
        if (cached != null && !forceReload) {
            ApiResponse<PoiListInfo> response = new ApiResponse<>();
            response.setData((PoiListInfo) cached);
            deliverResult(response);
        } else {
            forceLoad();
        }
    }

    @Override
    public ApiResponse<PoiListInfo> loadInBackground() {
        ApiResponse<PoiListInfo> response = ApiCaller.execute(ApiClient.getApi().getPoiListInfo());
        if (response != null && response.isSuccess() && response.getData() != null) {
            b().put(getClass().getName(), response.getData());
        }
        return response;
    }
}
