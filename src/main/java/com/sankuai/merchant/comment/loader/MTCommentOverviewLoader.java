/*
 * Fetches the comment overview. It takes no parameters and holds no state of its own. The
 * constructor only checks for a patch, and loadInBackground simply delegates to fetchOverview,
 * which issues getMTCommentOverview through ApiCaller.execute.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.MTCommentOverview;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;

public class MTCommentOverviewLoader extends MTAsyncTaskLoader<ApiResponse<MTCommentOverview>> {
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect redirect;

    public MTCommentOverviewLoader(Context context) {
        super(context);
        // super(context) has already run before this check, so a patch cannot skip the base setup;
        // with no fields to store, no else branch is needed.
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "1f611de212c4a083beb96b91c4309a4d", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "1f611de212c4a083beb96b91c4309a4d", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<MTCommentOverview> loadInBackground() {
        return fetchOverview();
    }

    public ApiResponse<MTCommentOverview> fetchOverview() {
        // Every instance makes the identical request, since no argument varies between loaders.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "8ecd24d82f3f379f2cc5db3e6bec52b7", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "8ecd24d82f3f379f2cc5db3e6bec52b7", new Class[0], ApiResponse.class) : ApiCaller.execute(CommentApi.getService().getMTCommentOverview());
    }
}
