/*
 * Loader that fetches a VerifyPromotion by promotionId through the service from VerifyApiHolder.
 * It returns the ApiResponse from loadInBackground, unless a registered Robust patch supplies the
 * result.
 */
package com.sankuai.merchant.voucher.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.voucher.api.VerifyApiHolder;
import com.sankuai.merchant.voucher.data.VerifyPromotion;

/**
 * VerifyPromotion 数据Loader.
 */
public class VerifyPromotionLoader extends MTAsyncTaskLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Sent unchanged, and it stays 0 if never assigned.
     */
    private long promotionId;

    protected VerifyPromotionLoader() {
        super(null);
    }

    @Override
    public ApiResponse<VerifyPromotion> loadInBackground() {
        return loadVerifyPromotion();
    }

    public ApiResponse<VerifyPromotion> loadVerifyPromotion() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13346)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13346);
        }
        // The call runs wherever this method is invoked, and through loadInBackground that is the
        // loader's worker thread rather than the main thread.
        return ApiResponseHelper.execute(VerifyApiHolder.getService().getVerifyPromotion(promotionId));
    }

}
