/*
 * Fetches the home service summary as a single ServiceData, not a list, on a loader's background
 * thread; loadServiceData wraps the API call with ApiResponseHelper unless PatchProxy claims it.
 */
package com.sankuai.merchant.home.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.home.api.ApiServiceFactory;
import com.sankuai.merchant.home.model.ServiceData;

public class ServiceDataLoader extends MTAsyncTaskLoader<ApiResponse<ServiceData>> {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public ApiResponse<ServiceData> loadInBackground() {
        return loadServiceData();
    }

    public ApiResponse<ServiceData> loadServiceData() {
        // Patch id 12492; a supported patch replaces the request entirely.
        return (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12492)) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12492) : ApiResponseHelper.wrap(ApiServiceFactory.getInstance().getHomeServiceData());
    }

    /**
     * Protected and passes a null context, so only subclasses or same-package code create it.
     */
    protected ServiceDataLoader() {
        super(null);
    }
}
