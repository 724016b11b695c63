/*
 * Background loader for a merchant's SolutionSuggest data over a period. The two constructor
 * arguments are kept in fields. loadInBackground runs loadSolutionSuggest, which hands them
 * without change to getSolutionSuggest and returns the ApiResponse that ApiExecutor.execute
 * yields.
 */
package com.sankuai.merchant.business.datacenter.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.datacenter.data.SolutionSuggest;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

/**
 * SolutionSuggest 数据请求实现类
 */

public class SolutionSuggestLoader extends MTAsyncTaskLoader<ApiResponse<SolutionSuggest>> {
    public static ChangeQuickRedirect patchRedirect;
    private int merchantId;
    private int period;

    public SolutionSuggestLoader(Context context, int merchantId, int period) {
        super(context);

        // A dispatched constructor returns before the fields are set, leaving both at 0.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(merchantId), new Integer(period)}, this, patchRedirect, false, "245f0cddca204b961f01fd796dfe5d1d", 4611686018427387904L, new Class[]{Context.class, int.class, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(merchantId), new Integer(period)}, this, patchRedirect, false, "245f0cddca204b961f01fd796dfe5d1d", new Class[]{Context.class, int.class, int.class}, Void.TYPE);
            return;
        }

        this.merchantId = merchantId;
        this.period = period;
    }

    /**
     * 请求接口
     */
    public ApiResponse<SolutionSuggest> loadSolutionSuggest() {
        // When a replacement is registered, its ApiResponse is returned in place of the request
        // below.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "34c04f7177422f9975a678c1db2b4224", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "34c04f7177422f9975a678c1db2b4224", new Class[0], ApiResponse.class);
        }
        // The API object is fetched from MerchantApiProvider on every call rather than held by the
        // loader.
        return ApiExecutor.execute(MerchantApiProvider.getApi().getSolutionSuggest(merchantId, period));
    }

    @Override
    public ApiResponse<SolutionSuggest> loadInBackground() {
        // Entry point used by the loader base class; the result is exactly that of
        // loadSolutionSuggest.
        return loadSolutionSuggest();
    }
}
