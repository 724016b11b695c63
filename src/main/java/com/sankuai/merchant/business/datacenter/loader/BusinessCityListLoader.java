/*
 * Loads the business POI list with no parameters. loadInBackground returns loadData, which runs
 * getBusinessPoiList from the business API through ApiExecutor.execute and returns the
 * CityPoiListInfo response. The loader keeps no state of its own, so every load makes the same
 * request.
 */
package com.sankuai.merchant.business.datacenter.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.datacenter.data.CityPoiListInfo;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

public class BusinessCityListLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object loadInBackground() {
        return loadData();
    }

    public BusinessCityListLoader(Context context) {
        super(context);
        // There is no body after this check, so the constructor does nothing beyond the superclass
        // call whether or not the redirect is taken.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "e569e7abf14df3f2df27e9eb544f25f7", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "e569e7abf14df3f2df27e9eb544f25f7", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ApiResponse<CityPoiListInfo> loadData() {
        // When a redirect is supported, the dispatched result is returned and the API call is
        // never built.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b05d559258859ce7940cacddb9d92cc6", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b05d559258859ce7940cacddb9d92cc6", new Class[0], ApiResponse.class) : ApiExecutor.execute(MerchantApiProvider.getBusinessApi().getBusinessPoiList());
    }
}
