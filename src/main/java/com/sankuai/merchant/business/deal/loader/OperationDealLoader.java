/*
 * Requests the DealInfo for one deal through the deal API's getDealInfo call. The deal id and
 * filter travel in a parameter map, while page index and size are separate arguments. All of them
 * are final fields set in the constructor, and loadInBackground returns fetchOperationDeal's
 * ApiResponse from ApiResponseHelper.execute.
 */
package com.sankuai.merchant.business.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.deal.data.DealInfo;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class OperationDealLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String dealId;
    private final String filter;
    private final int pageSize;
    private final int pageIndex;

    /**
     * Like the other loaders here, the constructor takes pageSize before pageIndex, the reverse of
     * getDealInfo's argument order.
     */
    public OperationDealLoader(Context context, String dealId, String filter, int pageSize, int pageIndex) {
        super(context);
        this.dealId = dealId;
        this.filter = filter;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    public Object loadInBackground() {
        return fetchOperationDeal();
    }

    public ApiResponse<DealInfo> fetchOperationDeal() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17248)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17248);
        } else {
            Map<String, String> params = new HashMap<>();
            // String.valueOf returns a non-null String unchanged, while a null dealId becomes the
            // text "null"; HashMap gives no fixed order to the two keys.
            params.put("dealid", String.valueOf(dealId));
            params.put("filter", filter);
            return ApiResponseHelper.execute(MainDataProvider.getDealApi().getDealInfo(params, pageIndex, pageSize));
        }
    }
}
