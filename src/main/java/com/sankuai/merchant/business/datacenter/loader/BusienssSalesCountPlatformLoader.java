/*
 * Loads per-platform business detail data for one period. The constructor records the period type
 * and value. loadInBackground delegates to loadData, which builds getBusinessPlatform from the
 * business API with those two numbers, runs it through ApiExecutor.execute and returns the
 * resulting ApiResponse. The fields are set only in the constructor, so each instance always
 * requests the same period.
 */
package com.sankuai.merchant.business.datacenter.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataPlatform;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class BusienssSalesCountPlatformLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed unchanged as the first getBusinessPlatform argument, with periodValue as the second.
     * Both stay 0 if the constructor redirect is taken, because its return skips the assignments.
     */
    private int periodType;
    private int periodValue;

    @Override
    public Object loadInBackground() {
        return loadData();
    }

    public BusienssSalesCountPlatformLoader(Context context, int periodType, int periodValue) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(periodType), new Integer(periodValue)}, this, changeQuickRedirect, false, "30650353eb53a0ee587d8b42489cd40a", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(periodType), new Integer(periodValue)}, this, changeQuickRedirect, false, "30650353eb53a0ee587d8b42489cd40a", new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.periodType = periodType;
        this.periodValue = periodValue;
    }

    public ApiResponse<BusinessDetailDataPlatform> loadData() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca05bbbfcf1f3ca8eb41af81c2d6c744", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca05bbbfcf1f3ca8eb41af81c2d6c744", new Class[0], ApiResponse.class) : ApiExecutor.execute(MerchantApiProvider.getBusinessApi().getBusinessPlatform(this.periodType, this.periodValue));
    }
}
