/*
 * Fetches the home sales entries on a loader's background thread: loadInBackground calls
 * loadSalesData, which wraps the API service's sales call with ApiResponseHelper unless PatchProxy
 * claims the call first.
 */
package com.sankuai.merchant.home.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.home.api.ApiServiceFactory;
import com.sankuai.merchant.home.model.SalesData;

import java.util.List;

public class SaleDataLoader extends MTAsyncTaskLoader<ApiResponse<List<SalesData>>> {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Unlike the menu and service loaders, this constructor is public and passes the caller's
     * context on to the superclass.
     */
    public SaleDataLoader(Context context) {
        super(context);
    }

    @Override
    public ApiResponse<List<SalesData>> loadInBackground() {
        return loadSalesData();
    }

    public ApiResponse<List<SalesData>> loadSalesData() {
        // Patch id 12497; when PatchProxy supports it, its result is returned and no request is
        // made.
        return (patchRedirect != null && PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 12497)) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 12497) : ApiResponseHelper.wrap(ApiServiceFactory.getInstance().getHomeSalesData());
    }
}
