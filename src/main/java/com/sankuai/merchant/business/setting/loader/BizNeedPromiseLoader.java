/*
 * Wraps the need-promise result from MainManager into an ApiResponse of NeedPromise;
 * loadInBackground just returns loadPromise, so both give the same response.
 */
package com.sankuai.merchant.business.setting.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.deal.data.NeedPromise;
import com.sankuai.merchant.business.main.MainManager;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;

public class BizNeedPromiseLoader extends BizAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object loadInBackground() {
        return loadPromise();
    }

    public ApiResponse<NeedPromise> loadPromise() {
        // When a patch is installed and supports this method, the patch answers instead of the
        // body below.
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 16592)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 16592);
        } else {
            return ApiResponseHelper.toApiResponse(MainManager.getInstance().needPromise());
        }
    }

    /**
     * Being protected, it can be built only by subclasses or this package; it hands null to the
     * base constructor.
     */
    protected BizNeedPromiseLoader() {
        super(null);
    }
}
