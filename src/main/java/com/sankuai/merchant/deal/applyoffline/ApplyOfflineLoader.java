/*
 * Loader that sends one apply-offline request for a deal. The constructor stores the deal id,
 * product id, deal type, apply type, reason and remark. loadInBackground delegates to
 * requestApplyOffline, which builds the call through DealApi.postApplyOffline and returns whatever
 * ApiCaller.execute yields. The fields are written only in the constructor, so every load of the
 * same instance sends identical values.
 */
package com.sankuai.merchant.deal.applyoffline;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.deal.api.DealApi;

public class ApplyOfflineLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reason and remark text are passed to the request as given, null included.
     */
    private String applyReason;
    private String applyRemark;
    private int applyType;
    private int dealId;
    private int dealType;
    private int productId;

    public ApplyOfflineLoader(Context context, int dealId, int productId, int dealType, int applyType, String applyReason, String applyRemark) {
        super(context);
        // super(context) has to run first as Java requires, so even when the redirect takes over,
        // the base loader is already bound to the context. The return then skips the field
        // assignments.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(dealId), new Integer(productId), new Integer(dealType), new Integer(applyType), applyReason, applyRemark}, this, changeQuickRedirect, false, "fe37dcbcefb61bf247d0334a2b578959", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(dealId), new Integer(productId), new Integer(dealType), new Integer(applyType), applyReason, applyRemark}, this, changeQuickRedirect, false, "fe37dcbcefb61bf247d0334a2b578959", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, String.class, String.class}, Void.TYPE);
            return;
        }
        this.dealId = dealId;
        this.productId = productId;
        this.dealType = dealType;
        this.applyType = applyType;
        this.applyReason = applyReason;
        this.applyRemark = applyRemark;
    }

    @Override
    public ApiResponse<String> loadInBackground() {
        // The loader's result is exactly one requestApplyOffline response, with no further
        // handling here.
        return requestApplyOffline();
    }

    public ApiResponse<String> requestApplyOffline() {
        // A registered replacement's return value becomes the response, and the real request below
        // is not sent.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7e63804db552cc67374509065db07b25", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7e63804db552cc67374509065db07b25", new Class[0], ApiResponse.class);
        }
        // Deal and product ids are sent as decimal strings, so dealId 1234 becomes "1234".
        // dealType and applyType stay ints in the call.
        return ApiCaller.execute(DealApi.getInstance().postApplyOffline(String.valueOf(this.dealId), String.valueOf(this.productId), this.dealType, this.applyType, this.applyReason, this.applyRemark));
    }
}
