/*
 * Fetches a comment overview from CommentApi, using no parameters besides the Context. Each
 * background load makes one getDPCommentOverview call through ApiCaller.execute and returns the
 * ApiResponse that wraps an MTCommentOverview.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.MTCommentOverview;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

public class DPCommentOverviewLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DPCommentOverviewLoader(Context context) {
        super(context);
        // No return follows this dispatch because the constructor has no work after super, so both
        // paths end here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ad44bb46c9cae7ce611c0f403e5f9496", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ad44bb46c9cae7ce611c0f403e5f9496", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ApiResponse<MTCommentOverview> loadOverview() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f722e8389a6bb7ba68b2389770fd63f8", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f722e8389a6bb7ba68b2389770fd63f8", new Class[0], ApiResponse.class);
        }
        // The request carries no arguments, so every instance of this loader asks for the same
        // overview.
        return ApiCaller.execute(CommentApi.getInstance().getDPCommentOverview());
    }

    @Override
    public Object loadInBackground() {
        return loadOverview();
    }
}
