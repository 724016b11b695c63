package com.sankuai.merchant.platform.base.net.loader;

import android.content.Context;

import com.sankuai.meituan.merchant.model.CategoryList;
import com.sankuai.meituan.merchant.network.ApiServiceFactory;
import com.sankuai.meituan.merchant.network.MerchantApiService;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;

/** The categories a new merchant settles in under, with the ones handled elsewhere. */
public class CategoryListLoader extends ApiResponseLoader<CategoryList> {

    public CategoryListLoader(Context context) {
        super(context);
    }

    @Override
    protected ApiResponse<CategoryList> load(MerchantApiService service) {
        return of(ApiServiceFactory.execute(service.getSettleCategory()));
    }
}
