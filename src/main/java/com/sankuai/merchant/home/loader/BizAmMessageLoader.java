/*
 * Fetches the list of MessageWithAM.AMInfo entries through one API call, on a BizAsyncTaskLoader
 * rather than the MTAsyncTaskLoader used by the neighbouring loaders. loadInBackground forwards to
 * fetchAmMessages, which returns whatever ApiCaller.execute produces for HomeApiProvider's
 * getAMMessage call; no parameters or fields feed the request.
 */
package com.sankuai.merchant.home.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.message.data.MessageWithAM;

import java.util.List;

public class BizAmMessageLoader extends BizAsyncTaskLoader<ApiResponse<List<MessageWithAM.AMInfo>>> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public BizAmMessageLoader(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4130164f8ffa8a5c843651183ff5d980", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4130164f8ffa8a5c843651183ff5d980", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<List<MessageWithAM.AMInfo>> loadInBackground() {
        return fetchAmMessages();
    }

    public ApiResponse<List<MessageWithAM.AMInfo>> fetchAmMessages() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bedd594e7b17ce0e3ef844548bd4d2a", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            // When PatchProxy reports a redirect on changeQuickRedirect, the dispatched response
            // is returned and getAMMessage is never called.
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bedd594e7b17ce0e3ef844548bd4d2a", new Class[0], ApiResponse.class);
        }
        return ApiCaller.execute(HomeApiProvider.getInstance().getAMMessage());
    }
}
