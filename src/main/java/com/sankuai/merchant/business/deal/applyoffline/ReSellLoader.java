/*
 * Sends the re-sell request for one deal as a loader, in the same shape as OfflineCancelLoader.
 * The three ids stored at construction are posted through postReSell, and the ApiResponse<String>
 * from ApiResponseHelper.execute becomes the loader's result.
 */
package com.sankuai.merchant.business.deal.applyoffline;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class ReSellLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int dealId;
    private int productId;
    private int dealType;

    @Override
    public Object loadInBackground() {
        // The loader's result is exactly what requestReSell returns.
        return requestReSell();
    }

    public ReSellLoader(Context context, int dealId, int productId, int dealType) {
        super(context);
        this.dealId = dealId;
        this.productId = productId;
        this.dealType = dealType;
    }

    public ApiResponse<String> requestReSell() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17217)) {
            return (ApiResponse<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17217);
        }
        // Only the three stored ids are sent, with dealId mapped to webDealId by the endpoint.
        Call<ApiResponse<String>> call = MainDataProvider.getProjectManageApiService().postReSell(dealId, productId, dealType);
        return ApiResponseHelper.execute(call);
    }
}
