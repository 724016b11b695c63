/*
 * Fetches the advertisement list for the deal screens as a loader. loadInBackground delegates to
 * loadAdvertiseInfo, which hands the service's getAdvertiseInfo call to ApiCaller.execute and
 * returns the resulting ApiResponse. The loader keeps no request state, so every load sends the
 * same parameterless request.
 */
package com.sankuai.merchant.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.deal.api.DealApi;
import com.sankuai.merchant.deal.ui.adv.Advertise;

import java.util.List;

public class AdvertiseLoader extends MTAsyncTaskLoader {
    /**
     * Static redirect handle passed to each PatchProxy check in this class. Every method here
     * first asks PatchProxy whether a replacement applies; if one does, it returns the dispatched
     * result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object loadInBackground() {
        return loadAdvertiseInfo();
    }

    public AdvertiseLoader(Context c) {
        super(c);
        if (PatchProxy.isSupport(new Object[]{c}, this, changeQuickRedirect, false, "92b615ccc1010a7d7adc1279b3a0fdf0", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{c}, this, changeQuickRedirect, false, "92b615ccc1010a7d7adc1279b3a0fdf0", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ApiResponse<List<Advertise>> loadAdvertiseInfo() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "79524fa2ecf951a6c6cc5379d4d85c78", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "79524fa2ecf951a6c6cc5379d4d85c78", new Class[0], ApiResponse.class);
        }
        return ApiCaller.execute(DealApi.getService().getAdvertiseInfo());
    }
}
