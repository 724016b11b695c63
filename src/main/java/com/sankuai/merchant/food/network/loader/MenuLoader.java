package com.sankuai.merchant.food.network.loader;

import android.content.Context;

import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.food.network.model.Menu;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * Loads the sub-menu (the tabs of a switch page) configured under a keyword.
 */
public class MenuLoader extends MTAsyncTaskLoader<ApiResponse<List<Menu>>> {
    private final String keyword;

    public MenuLoader(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    @Override
    public ApiResponse<List<Menu>> loadInBackground() {
        return ApiCaller.execute(ApiClient.getApi().getSubConfig(keyword));
    }
}
