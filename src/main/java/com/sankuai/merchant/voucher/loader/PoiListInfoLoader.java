/*
 * Loads the account's POI list with a per-account cache. onStartLoading builds a key from the
 * class name plus the account id and delivers a cached PoiListInfo at once. When nothing is cached
 * or forceRefresh is set, it calls forceLoad, which runs loadPoiListInfo in the background. On
 * success that call stores the payload under the same key and tracks an analytics event. Every
 * delivery passes through handleResponse, which hands the data to the superclass and saves the POI
 * count.
 */
package com.sankuai.merchant.voucher.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiResponseHelper;
import com.sankuai.merchant.coremodule.passport.AccountInfo2;
import com.sankuai.merchant.coremodule.tools.util.AnalyticsUtil;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.dagger.AppComponent;
import com.sankuai.merchant.voucher.api.VerifyApiHolder;
import com.sankuai.merchant.voucher.data.City;
import com.sankuai.merchant.voucher.data.PoiListInfo;

import java.util.List;

public class PoiListInfoLoader extends MTAsyncTaskLoader {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When true, onStartLoading bypasses the cache and always calls forceLoad.
     */
    private boolean forceRefresh;

    protected PoiListInfoLoader() {
        super(null);
    }

    @Override
    public void deliverResult(Object data) {
        handleResponse((ApiResponse<PoiListInfo>) data);
    }

    @Override
    public ApiResponse<PoiListInfo> loadInBackground() {
        return loadPoiListInfo();
    }

    @Override
    protected void onStartLoading() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13337)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 13337);
            return;
        }
        AccountInfo2 accountInfo = AppComponent.getInstance().getComponent().getAccountInfo();
        // Appending the account id gives each account its own entry, for example the class name
        // followed by 42 for account 42.
        String key = getClass().getName() + accountInfo.getAccountId();
        Object data = BizAsyncTaskLoader.getCache().get(key);
        ApiResponse<PoiListInfo> apiResponse = new ApiResponse<>();
        apiResponse.setData((PoiListInfo) data);
        // A cache hit is delivered straight away on the calling thread with no network request.
        if (data != null && !forceRefresh) {
            handleResponse(apiResponse);
        } else {
            forceLoad();
        }
    }

    public ApiResponse<PoiListInfo> loadPoiListInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13338)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13338);
        }
        ApiResponse<PoiListInfo> resp = ApiResponseHelper.execute(VerifyApiHolder.getService().getPoiListInfo());
        // Only successful responses are cached, so a failure leaves any earlier entry in place.
        // The failed response is still returned and delivered.
        if (resp.isSuccess()) {
            // 缓存当前用户poi列表
            AccountInfo2 accountInfo = AppComponent.getInstance().getComponent().getAccountInfo();
            String key = getClass().getName() + accountInfo.getAccountId();
            // This overwrites the entry read by onStartLoading, so the next start without
            // forceRefresh uses this payload.
            BizAsyncTaskLoader.getCache().put(key, resp.getData());
            AnalyticsUtil.track((Object) getClass().getName());
        }
        return resp;
    }

    public void handleResponse(ApiResponse<PoiListInfo> data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 13339)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 13339);
            return;
        }
        // The superclass receives the data before the count is saved, including when the data or
        // its payload is null.
        super.deliverResult(data);
        // A null response or null payload leaves the previously saved count untouched.
        if (data != null && data.getData() != null) {
            int count = 0;
            List<City> cityList = data.getData().getList();
            if (cityList != null) {
                // This follows the same rule as PoiListInfo.getPoiCount: cities named 火星 are
                // excluded, so 3 plus 2 in 火星 plus 1 saves 4.
                for (City city : cityList) {
                    if (!"火星".equals(city.getName())) {
                        count += city.getList().size();
                    }
                }
            }
            KeyboardUtils.savePoiCount(count);
        }
    }

}
