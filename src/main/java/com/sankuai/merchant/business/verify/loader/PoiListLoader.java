/*
 * Loads a POI list, reusing a stored copy kept under a key made from the class name plus the
 * environment bundle's "name" value. onStartLoading either hands the stored Bizlogin straight on
 * or calls forceLoad, which runs fetchPoiList in the background; a successful fetch is stored
 * under the same key. Every delivery passes through deliverPoiList, which then saves a POI count.
 */
package com.sankuai.merchant.business.verify.loader;

import android.content.Context;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.business.main.MainApiHolder;
import com.sankuai.merchant.business.main.data.City;
import com.sankuai.merchant.business.verify.data.Bizlogin;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.enviroment.EnvironmentHolder;
import com.sankuai.merchant.enviroment.service.EnvironmentInfoService;

import java.util.List;

/**
 * poi数据Loader
 */

public class PoiListLoader extends MTAsyncTaskLoader {
    /**
     * Read by PatchProxy in each method below: when isSupport reports a patch for that method id,
     * accessDispatch runs and the local body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * With forceReload true, onStartLoading always fetches, even when stored data exists.
     */
    public PoiListLoader(Context context, boolean forceReload) {
        super(context);
        this.forceReload = forceReload;
    }

    private boolean forceReload = false;

    @Override
    public void onStartLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17992, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17992, new Class[0], Void.TYPE);
        } else {
            EnvironmentInfoService infoService = EnvironmentHolder.getInfoService();
            // If the info service or its bundle is missing, name stays null and concatenation
            // gives the class name followed by "null", so all such loads share one key.
            String name = null;
            if (infoService != null) {
                Bundle bundle = infoService.getBundle();
                if (bundle != null) {
                    name = bundle.getString("name");
                }
            }
            Bizlogin data = (Bizlogin) BizAsyncTaskLoader.b().get(getClass().getName() + name);
            ApiResponse<Bizlogin> response = new ApiResponse<Bizlogin>();
            response.setData(data);
            // A null entry or forceReload triggers a background fetch; otherwise the stored data
            // goes out at once in a fresh ApiResponse.
            if (data == null || forceReload) {
                forceLoad();
            } else {
                deliverPoiList(response);
            }
        }
    }

    @Override
    public void deliverResult(Object o) {
        // Background results also go through deliverPoiList, so fetched and stored data both get
        // counted; the cast assumes an ApiResponse.
        deliverPoiList((ApiResponse) o);
    }

    @Override
    public Object loadInBackground() {
        return fetchPoiList();
    }

    public ApiResponse<Bizlogin> fetchPoiList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17993, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17993, new Class[0], ApiResponse.class);
        } else {
            // A failed response is returned as is and nothing is put, so any earlier stored entry
            // stays.
            ApiResponse<Bizlogin> response = ApiCaller.execute(MainApiHolder.get().getPoiList());
            if (response.isSuccess()) {
                EnvironmentInfoService infoService = EnvironmentHolder.getInfoService();
                String name = null;
                if (infoService != null) {
                    Bundle bundle = infoService.getBundle();
                    if (bundle != null) {
                        name = bundle.getString("name");
                    }
                }
                // Same key as onStartLoading, so the next start under that bundle name finds this
                // data.
                BizAsyncTaskLoader.b().put(getClass().getName() + name, response.getData());
                LogUtils.log((Object) getClass().getName());
            }
            return response;
        }
    }

    public void deliverPoiList(ApiResponse<Bizlogin> data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 17994, new Class[]{ApiResponse.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, 17994, new Class[]{ApiResponse.class}, Void.TYPE);
        } else {
            // The base class gets the response first, even when the payload is null and no count
            // is saved.
            super.deliverResult(data);
            if (data != null && data.getData() != null) {
                List<City> list = data.getData().getList();
                int count = 0;
                if (list != null) {
                    for (City city : list) {
                        // Cities named "火星" are skipped: cities holding 3, 2 (that name) and 4
                        // entries give a count of 7.
                        if (!"火星".equals(city.getName())) {
                            count += city.getList().size();
                        }
                    }
                }
                KeyboardUtils.savePoiCount(count);
            }
        }
    }
}
