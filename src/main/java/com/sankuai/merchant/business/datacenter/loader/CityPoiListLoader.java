/*
 * Loads the list of city POIs with no parameters. loadInBackground returns loadData, which runs
 * getCityPoiList from the city API through ApiExecutor.execute and returns an ApiResponse wrapping
 * a List of CityPoi. The loader keeps no request state, so every load is identical.
 */
package com.sankuai.merchant.business.datacenter.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.model.CityPoi;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.List;

public class CityPoiListLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object loadInBackground() {
        return loadData();
    }

    public CityPoiListLoader(Context context) {
        super(context);
        // With no body after the check, construction does the same work whether or not the
        // redirect is taken.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3a02100fdb39e2a61023244a5ff2c042", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3a02100fdb39e2a61023244a5ff2c042", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ApiResponse<List<CityPoi>> loadData() {
        // When the redirect is supported, its result is returned and no request is built.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb4b215491def78180dcc4de5174d467", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb4b215491def78180dcc4de5174d467", new Class[0], ApiResponse.class) : ApiExecutor.execute(MerchantApiProvider.getCityApi().getCityPoiList());
    }
}
