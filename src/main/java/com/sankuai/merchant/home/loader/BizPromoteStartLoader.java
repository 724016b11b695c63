/*
 * A background loader that fetches the promoted deals shown when the app starts. loadInBackground
 * forwards to loadPromoteDeals, which takes HomeApiProvider's getAppStartAds request and runs it
 * synchronously through ApiExecutor. The resulting ApiResponse holding a list of PromoteDealInfo
 * is the loader's result.
 */
package com.sankuai.merchant.home.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiExecutor;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.data.PromoteDealInfo;

import java.util.List;

/**
 * Unlike AlertMessageLoader, this extends BizAsyncTaskLoader rather than MTAsyncTaskLoader.
 */
public class BizPromoteStartLoader extends BizAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object loadInBackground() {
        return loadPromoteDeals();
    }

    public BizPromoteStartLoader(Context context) {
        super(context);
        // Patch dispatch happens after super(context), so the context is always passed to
        // BizAsyncTaskLoader.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "df0582bba23f30bee5e638a667b81d0a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "df0582bba23f30bee5e638a667b81d0a", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ApiResponse<List<PromoteDealInfo>> loadPromoteDeals() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cb4faec9cf7efa11e82620eba5877abc", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cb4faec9cf7efa11e82620eba5877abc", new Class[0], ApiResponse.class);
        }
        // The response is passed back as it is.
        return ApiExecutor.execute(HomeApiProvider.getService().getAppStartAds());
    }
}
