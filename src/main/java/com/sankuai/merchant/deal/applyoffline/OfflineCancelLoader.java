/*
 * Loader that sends one cancel-offline request for a deal. The constructor keeps the deal id,
 * product id and deal type. loadInBackground calls requestCancelOffline, which posts them through
 * DealApi.postCancelOffline and returns the response from ApiCaller.execute. OfflineCancelCallback
 * creates it and handles its result.
 */
package com.sankuai.merchant.deal.applyoffline;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.deal.api.DealApi;

public class OfflineCancelLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int dealId;
    private int dealType;
    private int productId;

    public OfflineCancelLoader(Context context, int dealId, int productId, int dealType) {
        super(context);
        // super(context) runs before this check, so the base loader exists even when the redirect
        // replaces the rest of the constructor.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(dealId), new Integer(productId), new Integer(dealType)}, this, changeQuickRedirect, false, "0f48388afa829bb42d1dba911ea2bf2b", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(dealId), new Integer(productId), new Integer(dealType)}, this, changeQuickRedirect, false, "0f48388afa829bb42d1dba911ea2bf2b", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.dealId = dealId;
        this.productId = productId;
        this.dealType = dealType;
    }

    @Override
    public ApiResponse<String> loadInBackground() {
        // Returns the cancel response unchanged; success or failure is judged by the callback.
        return requestCancelOffline();
    }

    public ApiResponse<String> requestCancelOffline() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e39a14195ed1fcd7fbca5e2285c6ec33", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e39a14195ed1fcd7fbca5e2285c6ec33", new Class[0], ApiResponse.class);
        }
        // Ids become strings, so productId 56 goes out as "56", while dealType is passed as an
        // int.
        return ApiCaller.execute(DealApi.getInstance().postCancelOffline(String.valueOf(this.dealId), String.valueOf(this.productId), this.dealType));
    }
}
