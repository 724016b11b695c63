/*
 * Fetches the list of Advertise items with no parameters. loadInBackground calls fetchAdvertises,
 * which passes the advertise API's getAdvertiseInfo call to ApiResponseHelper.execute and returns
 * that ApiResponse as the load result.
 */
package com.sankuai.merchant.business.deal.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.List;

public class AdvertiseLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AdvertiseLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return fetchAdvertises();
    }

    public ApiResponse<List<Advertise>> fetchAdvertises() {
        // A ChangeQuickRedirect that PatchProxy accepts for this method supplies the response
        // instead, so no request is made.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17251)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17251);
        } else {
            return ApiResponseHelper.execute(MainDataProvider.getAdvertiseApi().getAdvertiseInfo());
        }
    }
}
