/*
 * Issues the deal API's autoExtendApply call for one deal with an on/off flag and paging values,
 * all captured as final fields in the constructor. loadInBackground delegates to
 * fetchAutoExtendApply, which returns the ApiResponse from ApiResponseHelper.execute unless a
 * PatchProxy redirect answers first.
 */
package com.sankuai.merchant.business.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.deal.data.AutoExtendApply;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class AutoExtendApplyLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String dealId;
    private final boolean enabled;
    private final int pageSize;
    private final int pageIndex;

    /**
     * pageSize comes before pageIndex in the constructor but after it in the autoExtendApply call.
     */
    public AutoExtendApplyLoader(Context context, String dealId, boolean enabled, int pageSize, int pageIndex) {
        super(context);
        this.dealId = dealId;
        this.enabled = enabled;
        this.pageSize = pageSize;
        this.pageIndex = pageIndex;
    }

    @Override
    public Object loadInBackground() {
        return fetchAutoExtendApply();
    }

    public ApiResponse<AutoExtendApply> fetchAutoExtendApply() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17247)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17247);
        } else {
            // The flag travels as text, "1" for true and "0" for false, unlike the integer sent by
            // the applyConfirm request.
            return ApiResponseHelper.execute(MainDataProvider.getDealApi().autoExtendApply(dealId, enabled ? "1" : "0", pageIndex, pageSize));
        }
    }
}
