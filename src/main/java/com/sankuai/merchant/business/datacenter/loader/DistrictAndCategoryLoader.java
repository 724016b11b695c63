/*
 * Fetches district and category data for one district id. The constructor stores the id.
 * loadInBackground returns loadData, which passes getDistrictAndCategory(districtId) from the city
 * API to ApiExecutor.execute and returns the resulting ApiResponse of DistrictAndCategory. The id
 * never changes after construction.
 */
package com.sankuai.merchant.business.datacenter.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class DistrictAndCategoryLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only request argument. It stays 0 if the constructor redirect is taken.
     */
    private int districtId;

    @Override
    public Object loadInBackground() {
        return loadData();
    }

    public DistrictAndCategoryLoader(Context context, int districtId) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(districtId)}, this, changeQuickRedirect, false, "cfd86dc021df032e46fbd478b4125598", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(districtId)}, this, changeQuickRedirect, false, "cfd86dc021df032e46fbd478b4125598", new Class[]{Context.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Set only on the non-redirect path. The else takes the place of the early return used
            // in other constructors.
            this.districtId = districtId;
        }
    }

    public ApiResponse<DistrictAndCategory> loadData() {
        // A supported redirect returns the dispatched result, so no API call is made.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b36f5fa9f2c2975e57ecfe8c55ca0b04", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b36f5fa9f2c2975e57ecfe8c55ca0b04", new Class[0], ApiResponse.class) : ApiExecutor.execute(MerchantApiProvider.getCityApi().getDistrictAndCategory(this.districtId));
    }
}
