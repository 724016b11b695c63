/*
 * Loader that sends one resell request for a deal. Its three ids are fixed at construction.
 * loadInBackground calls requestReSell, which posts them through DealApi.postReSell and returns
 * the response given by ApiCaller.execute. ReSellCallback builds it and handles what it returns.
 */
package com.sankuai.merchant.deal.applyoffline;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.deal.api.DealApi;

public class ReSellLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int dealId;
    private int dealType;
    private int productId;

    public ReSellLoader(Context context, int dealId, int productId, int dealType) {
        super(context);
        // Runs after the mandatory super(context); on the redirect branch the return leaves all
        // three ids at 0.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(dealId), new Integer(productId), new Integer(dealType)}, this, changeQuickRedirect, false, "d9e4e405ce17c39e912a183f4d2fb04e", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(dealId), new Integer(productId), new Integer(dealType)}, this, changeQuickRedirect, false, "d9e4e405ce17c39e912a183f4d2fb04e", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.dealId = dealId;
        this.productId = productId;
        this.dealType = dealType;
    }

    @Override
    public ApiResponse<String> loadInBackground() {
        // The response passes straight to the loader framework and on to the callback's handler.
        return requestReSell();
    }

    public ApiResponse<String> requestReSell() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3772d7ef457e2e1e950a07ef5588394d", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3772d7ef457e2e1e950a07ef5588394d", new Class[0], ApiResponse.class);
        }
        // dealId and productId are turned into decimal strings, so 0 becomes "0"; dealType is sent
        // unchanged as an int.
        return ApiCaller.execute(DealApi.getInstance().postReSell(String.valueOf(this.dealId), String.valueOf(this.productId), this.dealType));
    }
}
