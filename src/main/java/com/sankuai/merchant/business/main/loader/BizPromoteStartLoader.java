/*
 * Loads the list of app start-up ads on a background thread. The loader's loadInBackground simply
 * calls loadStartAds, which builds the request from MainManager's API and runs it through
 * ApiResponseHelper.execute. The result is typed only as Object on the way out, so whoever
 * consumes the loader must cast it back to an ApiResponse of PromoteDealInfo.
 */
package com.sankuai.merchant.business.main.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.main.MainManager;
import com.sankuai.merchant.business.main.data.PromoteDealInfo;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;

import java.util.List;

public class BizPromoteStartLoader extends BizAsyncTaskLoader {
    // Hot-patch hook; when set, supported methods are redirected to the patch.
    public static ChangeQuickRedirect changeQuickRedirect;

    public BizPromoteStartLoader(Context context) {
        super(context);
    }

    @Override
    public Object loadInBackground() {
        return loadStartAds();
    }


    public ApiResponse<List<PromoteDealInfo>> loadStartAds() {
        // A registered patch may supply the whole response instead of the network call below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16514)) {
            return (ApiResponse<List<PromoteDealInfo>>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16514);
        }
        return ApiResponseHelper.execute(MainManager.getApi().getAppStartAds());
    }
}
