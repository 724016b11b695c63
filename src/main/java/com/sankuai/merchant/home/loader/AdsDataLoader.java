/*
 * Loads the home page advertisement list for the current city with one background request.
 * loadInBackground forwards to fetchAds, which reads the city id from ColorParser and turns an
 * empty id into null. It then returns whatever ApiCaller.execute yields for the ads call built by
 * HomeApiProvider.
 */
package com.sankuai.merchant.home.loader;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ColorParser;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.data.HomepageAdvertise;

import java.util.List;

public class AdsDataLoader extends MTAsyncTaskLoader<ApiResponse<List<HomepageAdvertise>>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AdsDataLoader(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "63f8882a4b5b4e218bf052b610a34934", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "63f8882a4b5b4e218bf052b610a34934", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<List<HomepageAdvertise>> loadInBackground() {
        return fetchAds();
    }

    public ApiResponse<List<HomepageAdvertise>> fetchAds() {
        // When PatchProxy reports a redirect on changeQuickRedirect, the dispatched response is
        // returned and no request is built here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26d3a68bb66b74e091594478bc628377", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26d3a68bb66b74e091594478bc628377", new Class[0], ApiResponse.class);
        }
        // TextUtils.isEmpty is true for both null and "", so either becomes null, while "10"
        // passes through as "10"; getCityId is read twice, once for the test and once for the
        // value.
        String cityId = TextUtils.isEmpty(ColorParser.getCityId()) ? null : ColorParser.getCityId();
        return ApiCaller.execute(HomeApiProvider.getInstance().getHomeAdds(cityId));
    }
}
