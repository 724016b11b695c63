/*
 * Queries the food deal API for a list of FoodDealDetail entries; unlike the other loaders here it
 * extends BizAsyncTaskLoader. A caller creates the loader and then calls setQuery, which returns
 * the loader so the calls can be chained. loadInBackground runs fetchFoodDeals, which turns the
 * stored query into a string map and passes the getDealDetail call to ApiResponseHelper.execute.
 */
package com.sankuai.merchant.business.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.deal.data.FoodDealDetail;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;

import java.util.LinkedHashMap;
import java.util.List;

public class FoodDealListLoader extends BizAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private query state; until setQuery runs, filter stays null and the three ints stay
     * 0.
     */
    String filter;
    int offset;
    int limit;
    int productType;

    public FoodDealListLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return fetchFoodDeals();
    }

    /**
     * Overwrites all four query values at once and returns this, so it can be chained onto the
     * constructor.
     */
    public FoodDealListLoader setQuery(String filter, int offset, int limit, int productType) {
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
        this.productType = productType;
        return this;
    }

    public ApiResponse<List<FoodDealDetail>> fetchFoodDeals() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17253)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17253);
        } else {
            // LinkedHashMap keeps insertion order, so the parameters come out as offset, limit,
            // filter, productType; numbers become decimal text, for example an offset of 20
            // becomes "20".
            LinkedHashMap<String, String> infoMap = new LinkedHashMap<>();
            infoMap.put("offset", String.valueOf(offset));
            infoMap.put("limit", String.valueOf(limit));
            infoMap.put("filter", filter);
            infoMap.put("productType", String.valueOf(productType));

            return ApiResponseHelper.execute(MainDataProvider.getFoodDealApi().getDealDetail(infoMap));
        }
    }

}
