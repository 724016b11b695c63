package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.home.data.TabNotify;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Loads the newest notice counts of the home tabs, for the given filter ("all" for every tab).
 */
public class TabNotifyLoader extends MTAsyncTaskLoader<ApiResponse<TabNotify>> {
    private final String filter;

    public TabNotifyLoader(Context context, String filter) {
        super(context);
        this.filter = filter;
    }

    @Override
    public ApiResponse<TabNotify> loadInBackground() {
        return ApiCaller.execute(ApiClient.getApi().getMsgCount(filter));
    }
}
