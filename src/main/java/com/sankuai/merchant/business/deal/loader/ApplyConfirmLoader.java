/*
 * Sends the deal API's applyConfirm call for one deal, using the dealId, reason, confirmation flag
 * and paging values fixed in the constructor. loadInBackground runs fetchApplyConfirm and returns
 * the ApiResponse from ApiResponseHelper.execute. All fields are final, so an instance repeats the
 * same request each time it loads.
 */
package com.sankuai.merchant.business.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.data.ApplyConfirm;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class ApplyConfirmLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String dealId;
    private final String reason;
    private final boolean confirmed;
    private final int pageSize;
    private final int pageIndex;

    /**
     * The constructor takes pageSize before pageIndex, while applyConfirm below receives pageIndex
     * first; keep the two orders apart when adding callers.
     */
    public ApplyConfirmLoader(Context context, String dealId, String reason, boolean confirmed, int pageSize, int pageIndex) {
        super(context);
        this.dealId = dealId;
        this.reason = reason;
        this.confirmed = confirmed;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    public Object loadInBackground() {
        return fetchApplyConfirm();
    }

    public ApiResponse<ApplyConfirm> fetchApplyConfirm() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17252)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17252);
        } else {
            // The flag is sent as an integer: true becomes 1 and false becomes 0.
            return ApiResponseHelper.execute(MainDataProvider.getDealApi().applyConfirm(dealId, reason, confirmed ? 1 : 0, pageIndex, pageSize));
        }
    }
}
