package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.model.Category;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

import java.util.List;

/** The shop categories, as a tree of parents and children. */
public class CategoryLoader extends ApiResponseLoader<List<Category>> {

    public CategoryLoader(Context context) {
        super(context);
    }

    @Override
    protected ApiResponse<List<Category>> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getCategory()));
    }
}
