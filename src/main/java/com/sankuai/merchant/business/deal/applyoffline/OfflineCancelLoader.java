/*
 * Sends the cancel-offline request for one deal as a loader. The deal, product and type ids stored
 * at construction are posted through postCancelOffline, and the ApiResponse<String> that
 * ApiResponseHelper.execute returns becomes the loader's result.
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

public class OfflineCancelLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int dealId;
    private int productId;
    private int dealType;

    @Override
    public Object loadInBackground() {
        // Unlike ApplyOfflineLoader, no reason fields are involved; only the three ids are posted.
        return requestCancelOffline();
    }

    public OfflineCancelLoader(Context context, int dealId, int productId, int dealType) {
        super(context);
        this.dealId = dealId;
        this.productId = productId;
        this.dealType = dealType;
    }

    public ApiResponse<String> requestCancelOffline() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17216)) {
            return (ApiResponse<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17216);
        }
        // The endpoint's field annotation sends dealId as webDealId.
        Call<ApiResponse<String>> call = MainDataProvider.getProjectManageApiService().postCancelOffline(dealId, productId, dealType);
        return ApiResponseHelper.execute(call);
    }
}
