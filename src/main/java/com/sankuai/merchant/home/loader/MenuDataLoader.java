/*
 * Fetches the home menu entries on a loader's background thread: loadInBackground calls
 * loadMenuData, which wraps the API service's menu call with ApiResponseHelper unless PatchProxy
 * claims the call first.
 */
package com.sankuai.merchant.home.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.home.api.ApiServiceFactory;
import com.sankuai.merchant.home.model.MenuData;

import java.util.List;

public class MenuDataLoader extends MTAsyncTaskLoader<ApiResponse<List<MenuData>>> {
    public static ChangeQuickRedirect patchRedirect;

    @Override
    public ApiResponse<List<MenuData>> loadInBackground() {
        return loadMenuData();
    }

    public ApiResponse<List<MenuData>> loadMenuData() {
        // With patchRedirect set and PatchProxy supporting id 12496 for this instance, the
        // dispatched result is returned and no request is made.
        return (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12496)) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12496) : ApiResponseHelper.wrap(ApiServiceFactory.getInstance().getHomeMenuData());
    }

    /**
     * Protected, so only subclasses or same-package code can build it; the superclass gets a null
     * context.
     */
    protected MenuDataLoader() {
        super(null);
    }
}
