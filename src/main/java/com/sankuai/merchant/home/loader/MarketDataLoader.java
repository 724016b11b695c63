/*
 * Loads the home page marketing module with one background API call. loadInBackground forwards to
 * fetchMarketingModule, which returns the ApiResponse that ApiCaller.execute produces for
 * HomeApiProvider's getMarketingModuleData call, using no parameters or state of its own.
 */
package com.sankuai.merchant.home.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.model.MarketingModule;

public class MarketDataLoader extends MTAsyncTaskLoader<ApiResponse<MarketingModule>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MarketDataLoader(Context context) {
        super(context);
        // The constructor stores nothing, so a dispatched construction leaves no field unset.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "b6dbc80cdc8b7d4505fc5ea52d6ec7da", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "b6dbc80cdc8b7d4505fc5ea52d6ec7da", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<MarketingModule> loadInBackground() {
        return fetchMarketingModule();
    }

    public ApiResponse<MarketingModule> fetchMarketingModule() {
        // If PatchProxy finds a redirect on changeQuickRedirect, its result is returned and the
        // marketing request is never sent.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "19d70b57ea7095400fab54f3c39ecec0", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "19d70b57ea7095400fab54f3c39ecec0", new Class[0], ApiResponse.class);
        }
        return ApiCaller.execute(HomeApiProvider.getInstance().getMarketingModuleData());
    }
}
