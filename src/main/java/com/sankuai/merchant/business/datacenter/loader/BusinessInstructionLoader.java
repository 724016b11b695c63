/*
 * Fetches the TipInfo response for one business id. The constructor stores the id.
 * loadInBackground returns loadData, which passes getBusinessIndtruction(businessId) from the
 * business API to ApiExecutor.execute and returns the ApiResponse it yields. The id is fixed for
 * the life of the loader.
 */
package com.sankuai.merchant.business.datacenter.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.datacenter.data.TipInfo;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class BusinessInstructionLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only argument sent with the request. It stays 0 when the constructor redirect is taken.
     */
    private int businessId;

    @Override
    public Object loadInBackground() {
        return loadData();
    }

    public BusinessInstructionLoader(Context context, int businessId) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(businessId)}, this, changeQuickRedirect, false, "cf93f91bedb9799d9354165500091f15", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(businessId)}, this, changeQuickRedirect, false, "cf93f91bedb9799d9354165500091f15", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Assigned only on the non-redirect path. This else does the job of the early return
            // used in the other constructors.
            this.businessId = businessId;
        }
    }

    public ApiResponse<TipInfo> loadData() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03c964f74237612fa9b263ed8f87c620", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03c964f74237612fa9b263ed8f87c620", new Class[0], ApiResponse.class) : ApiExecutor.execute(MerchantApiProvider.getBusinessApi().getBusinessIndtruction(this.businessId));
    }
}
