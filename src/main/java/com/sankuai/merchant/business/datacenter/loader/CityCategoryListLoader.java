/*
 * Loads the list of city categories with no parameters. loadInBackground returns loadData, which
 * runs getCityCategoryList from the city API through ApiExecutor.execute and returns an
 * ApiResponse wrapping a List of CityCategory. The loader holds no fields beyond the redirect
 * hook, so each load makes the same request.
 */
package com.sankuai.merchant.business.datacenter.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.List;

public class CityCategoryListLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object loadInBackground() {
        return loadData();
    }

    public CityCategoryListLoader(Context context) {
        super(context);
        // Nothing follows this check, so the constructor has the same effect whether or not the
        // redirect is taken.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d67debcffd1649f73aefd95401ad524a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d67debcffd1649f73aefd95401ad524a", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ApiResponse<List<CityCategory>> loadData() {
        // A supported redirect returns the dispatched result and skips the API call.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b992ba42b6637079ba0cb777cf3cfd6c", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b992ba42b6637079ba0cb777cf3cfd6c", new Class[0], ApiResponse.class) : ApiExecutor.execute(MerchantApiProvider.getCityApi().getCityCategoryList());
    }
}
