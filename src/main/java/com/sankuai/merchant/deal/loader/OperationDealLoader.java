/*
 * Fetches one deal's information, narrowed by a filter and paged by an offset. The constructor
 * captures the request values. loadInBackground calls loadDealInfo, which sends dealid and filter
 * in a map, and productType and offset as separate arguments, to the service's getDealInfo through
 * ApiCaller.execute.
 */
package com.sankuai.merchant.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.deal.api.DealApi;
import com.sankuai.merchant.deal.data.DealInfo;

import java.util.HashMap;
import java.util.Map;

public class OperationDealLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private String dealId;
    private String filter;
    private int offset;
    private int productType;

    @Override
    public Object loadInBackground() {
        return loadDealInfo();
    }

    public OperationDealLoader(Context c, String dealId, String filter, int offset, int productType) {
        super(c);
        // When PatchProxy dispatches the constructor, the early return leaves every field at its
        // default.
        if (PatchProxy.isSupport(new Object[]{c, dealId, filter, new Integer(offset), new Integer(productType)}, this, changeQuickRedirect, false, "259d2d429347269058d9ddb80a4b23bd", 4611686018427387904L, new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c, dealId, filter, new Integer(offset), new Integer(productType)}, this, changeQuickRedirect, false, "259d2d429347269058d9ddb80a4b23bd", new Class[]{Context.class, String.class, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.dealId = dealId;
        this.filter = filter;
        this.offset = offset;
        this.productType = productType;
    }

    public ApiResponse<DealInfo> loadDealInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "906e30c56b75fe911bc0af4e158a9faf", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "906e30c56b75fe911bc0af4e158a9faf", new Class[0], ApiResponse.class);
        }
        // A plain HashMap is used, so the two entries have no defined order.
        Map<String, String> params = new HashMap<>();
        // String.valueOf returns a non-null String unchanged, but a null dealId becomes the
        // four-character text "null" rather than a null value. filter, by contrast, is stored as
        // it is.
        params.put("dealid", String.valueOf(this.dealId));
        params.put("filter", this.filter);
        return ApiCaller.execute(DealApi.getService().getDealInfo(params, String.valueOf(this.productType), this.offset));
    }
}
