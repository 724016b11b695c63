/*
 * Loads one page of food deal details for a list. The loader is created empty and configured
 * through setQuery, which stores the filter, the paging window and the product type and returns
 * the same instance for chaining. loadInBackground then calls loadDealDetails, which packs those
 * values into a query map and runs getDealDetail through ApiCaller.execute. The query fields are
 * public and reused, so a later setQuery on the same loader changes what the next load requests.
 */
package com.sankuai.merchant.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.deal.api.DealApi;
import com.sankuai.merchant.deal.data.FoodDealDetail;

import java.util.LinkedHashMap;
import java.util.List;

public class FoodDealListLoader extends BizAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Query state read by loadDealDetails. Until setQuery runs, filter is null and the int fields
     * are 0.
     */
    public String filter;
    public int limit;
    public int offset;
    public int productType;

    @Override
    public Object loadInBackground() {
        return loadDealDetails();
    }

    public FoodDealListLoader(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "407454801bcf3cc529cb6da7e431ee33", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "407454801bcf3cc529cb6da7e431ee33", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Replaces all four query values at once and returns this. For example, setQuery(f, 20, 20, 1)
     * makes the next load request items 20 to 39, the second page of 20.
     */
    public FoodDealListLoader setQuery(String filter, int offset, int limit, int productType) {
        if (PatchProxy.isSupport(new Object[]{filter, new Integer(offset), new Integer(limit), new Integer(productType)}, this, changeQuickRedirect, false, "39790891dbea82724870e29adbf2dfed", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, FoodDealListLoader.class)) {
            return (FoodDealListLoader) PatchProxy.accessDispatch(new Object[]{filter, new Integer(offset), new Integer(limit), new Integer(productType)}, this, changeQuickRedirect, false, "39790891dbea82724870e29adbf2dfed", new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, FoodDealListLoader.class);
        }
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
        this.productType = productType;
        return this;
    }

    public ApiResponse<List<FoodDealDetail>> loadDealDetails() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd02a8ef269b037a1246f887a8e409f4", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd02a8ef269b037a1246f887a8e409f4", new Class[0], ApiResponse.class);
        }
        // LinkedHashMap keeps insertion order, so the parameters reach getDealDetail as offset,
        // limit, filter, productType. filter may be null here.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("offset", String.valueOf(this.offset));
        params.put("limit", String.valueOf(this.limit));
        params.put("filter", this.filter);
        params.put("productType", String.valueOf(this.productType));
        return ApiCaller.execute(DealApi.getService().getDealDetail(params));
    }
}
