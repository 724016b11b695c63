/*
 * Requests HomeApiProvider's getShowAm call in the background and hands back the body untyped, as
 * a Gson JsonObject inside the ApiResponse. loadInBackground forwards to fetchShowAm, which runs
 * the call through ApiCaller.execute; no fields or arguments are involved.
 */
package com.sankuai.merchant.home.loader;

import android.content.Context;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.home.api.HomeApiProvider;

public class ShowAmLoader extends MTAsyncTaskLoader<ApiResponse<JsonObject>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ShowAmLoader(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "be953383ec9605821bb3818210d79d1e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "be953383ec9605821bb3818210d79d1e", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<JsonObject> loadInBackground() {
        return fetchShowAm();
    }

    public ApiResponse<JsonObject> fetchShowAm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "511b62e5444e26aa07c2efcd604fcd34", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            // A redirect installed on changeQuickRedirect supplies the response instead, and
            // getShowAm is not called.
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "511b62e5444e26aa07c2efcd604fcd34", new Class[0], ApiResponse.class);
        }
        return ApiCaller.execute(HomeApiProvider.getInstance().getShowAm());
    }
}
