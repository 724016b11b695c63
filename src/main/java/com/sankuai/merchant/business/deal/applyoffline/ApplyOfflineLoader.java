/*
 * Runs the offline application for one deal as a loader. The constructor stores the deal, product
 * and type ids together with the keep-receive value and the reason pair, and loadInBackground
 * sends them through postApplyOffline. ApplyOfflineActivity creates it in its callback and reads
 * the returned ApiResponse<String> in onLoadFinished.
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

public class ApplyOfflineLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int dealId;
    private int productId;
    private int dealType;
    private int keepReceive;
    private String reasonKey;
    private String reasonDetail;

    @Override
    public Object loadInBackground() {
        // The loader's result is whatever requestApplyOffline returns, with no further processing.
        return requestApplyOffline();
    }

    public ApplyOfflineLoader(Context context, int dealId, int productId, int dealType, int keepReceive, String reasonKey, String reasonDetail) {
        super(context);
        this.dealId = dealId;
        this.productId = productId;
        this.dealType = dealType;
        this.keepReceive = keepReceive;
        this.reasonKey = reasonKey;
        this.reasonDetail = reasonDetail;
    }

    public ApiResponse<String> requestApplyOffline() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17215)) {
            return (ApiResponse<String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17215);
        }
        // reasonDetail is null unless reasonKey is "other", because that is how
        // ApplyOfflineActivity builds it; dealId goes out as the webDealId field.
        Call<ApiResponse<String>> call = MainDataProvider.getProjectManageApiService().postApplyOffline(dealId, productId,
                dealType, keepReceive, reasonKey, reasonDetail);
        return ApiResponseHelper.execute(call);
    }


}
