/*
 * Fetches the MessageWithAM payload in the background. loadInBackground delegates to
 * loadMessageWithAm, which takes an argument-free request from HomeApiProvider and returns the
 * ApiResponse from ApiCaller.execute, unless PatchProxy supplies a redirected result.
 */
package com.sankuai.merchant.home.message.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.net.base.BizAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.home.api.HomeApiProvider;
import com.sankuai.merchant.home.message.data.MessageWithAM;

public class BizMessageLoader extends BizAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Object loadInBackground() {
        return loadMessageWithAm();
    }

    public ApiResponse<MessageWithAM> loadMessageWithAm() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f0cbbd7b6a3e9135f29b8ceb39212973", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f0cbbd7b6a3e9135f29b8ceb39212973", new Class[0], ApiResponse.class) : ApiCaller.execute(HomeApiProvider.getInstance().getMessageWithAm());
    }

    /**
     * Protected, so only subclasses or code in this package can create the loader; it passes null
     * as the context to the base loader.
     */
    protected BizMessageLoader() {
        super(null);
    }
}
