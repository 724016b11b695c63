/*
 * Loads a page of deal details through the loader's background hook. setQuery stores the filter,
 * offset and limit. loadInBackground then calls queryDealDetails, which packs those values into an
 * ordered string map and returns the ApiResponse that ApiCaller.execute produces for the
 * getDealDetail call. setQuery has to run before the load starts, otherwise the defaults 0, 0 and
 * null are sent.
 */
package com.sankuai.merchant.business.setting.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.main.BizApiHolder;
import com.sankuai.merchant.business.setting.data.DealDetail;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;

import java.util.LinkedHashMap;
import java.util.List;

public class BizDealListLoader extends BizAsyncTaskLoader {
    /**
     * Not assigned here; every PatchProxy check in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect4;
    public String filter;
    public int limit;
    public int offset;

    @Override
    public Object loadInBackground() {
        // Returns the raw ApiResponse, whether it holds data or an error, as the load result.
        return queryDealDetails();
    }

    public BizDealListLoader(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect4, false, "dfa78cb1e61b99b1c372c0725e918536", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect4, false, "dfa78cb1e61b99b1c372c0725e918536", new Class[]{Context.class}, Void.TYPE);
        }
    }

    /**
     * Returns this so it can be chained before a load. Arguments are filter, offset, limit in that
     * order, so setQuery("x", 20, 10) sends offset=20 and limit=10.
     */
    public BizDealListLoader setQuery(String str, int i, int i2) {
        this.filter = str;
        this.offset = i;
        this.limit = i2;
        return this;
    }

    public ApiResponse<List<DealDetail>> queryDealDetails() {
        // If PatchProxy reports a redirect, its result is returned and no request is built.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect4, false, "ba4078cf80bf8f1976caefae35ffc261", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect4, false, "ba4078cf80bf8f1976caefae35ffc261", new Class[0], ApiResponse.class);
        }
        // LinkedHashMap keeps insertion order, so the parameters go out as offset, limit, filter.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("offset", String.valueOf(this.offset));
        linkedHashMap.put("limit", String.valueOf(this.limit));
        // A null filter is stored as a null value, which LinkedHashMap allows.
        linkedHashMap.put("filter", this.filter);
        return ApiCaller.execute(BizApiHolder.getBizApiService().getDealDetail(linkedHashMap));
    }
}
