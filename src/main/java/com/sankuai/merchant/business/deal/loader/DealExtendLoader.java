/*
 * Loads AutoExtend data for one deal through the deal API's dealExtend call, narrowed by a
 * caller-supplied filter string and paged by index and size. All four values are final and set
 * once, so each instance stands for a single request. loadInBackground returns fetchDealExtend's
 * ApiResponse.
 */
package com.sankuai.merchant.business.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.deal.data.AutoExtend;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class DealExtendLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String dealId;
    private final String filter;
    private final int pageSize;
    private final int pageIndex;

    /**
     * pageSize is the fourth argument and pageIndex the fifth, but dealExtend receives them as
     * pageIndex, then pageSize.
     */
    public DealExtendLoader(Context context, String dealId, String filter, int pageSize, int pageIndex) {
        super(context);
        this.dealId = dealId;
        this.filter = filter;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    public Object loadInBackground() {
        return fetchDealExtend();
    }

    public ApiResponse<AutoExtend> fetchDealExtend() {
        // A redirect accepted by PatchProxy returns its own response and skips the network call.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17249)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17249);
        } else {
            return ApiResponseHelper.execute(MainDataProvider.getDealApi().dealExtend(dealId, filter, pageIndex, pageSize));
        }
    }
}
