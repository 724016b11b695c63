/*
 * Background loader that requests PromoteTop data for one merchant and period. The constructor
 * stores both values, and loadInBackground delegates to loadPromoteTop. That method passes them
 * unchanged to getPromoteTop and returns the ApiResponse from ApiExecutor.execute.
 */
package com.sankuai.merchant.business.datacenter.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

/**
 * PromoteTop 数据请求实现类
 */
public class PromoteTopLoader extends MTAsyncTaskLoader<ApiResponse<PromoteTop>> {
    public static ChangeQuickRedirect patchRedirect;
    private int merchantId;
    private int period;

    public PromoteTopLoader(Context context, int merchantId, int period) {
        super(context);

        // If PatchProxy takes over construction, merchantId and period stay 0 and any later
        // request is sent with those values.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(merchantId), new Integer(period)}, this, patchRedirect, false, "ebb3b1ae9eb5f2e5745ef92e4c225102", 4611686018427387904L, new Class[]{Context.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(merchantId), new Integer(period)}, this, patchRedirect, false, "ebb3b1ae9eb5f2e5745ef92e4c225102", new Class[]{Context.class, int.class, int.class}, Void.TYPE);
            return;
        }

        this.merchantId = merchantId;
        this.period = period;
    }

    /**
     * 请求接口
     */
    public ApiResponse<PromoteTop> loadPromoteTop() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "34f6346c144d730fd958efa660a97525", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "34f6346c144d730fd958efa660a97525", new Class[0], ApiResponse.class);
        }
        // No check of merchantId or period happens here; whatever the constructor stored is
        // forwarded as is.
        return ApiExecutor.execute(MerchantApiProvider.getApi().getPromoteTop(merchantId, period));
    }

    @Override
    public ApiResponse<PromoteTop> loadInBackground() {
        // Background entry point of the loader base class; it adds nothing beyond the public
        // request method, which can also be called directly.
        return loadPromoteTop();
    }
}
