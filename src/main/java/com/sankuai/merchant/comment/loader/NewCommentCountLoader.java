/*
 * Fetches the number of new comments. Like the overview loader it holds no fields.
 * loadInBackground delegates to fetchNewCommentCount, which sends getNewCommentCount through
 * ApiCaller.execute unless a PatchProxy patch supports that method, in which case the patch's
 * result is returned.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.NewCommentCount;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;

public class NewCommentCountLoader extends MTAsyncTaskLoader<ApiResponse<NewCommentCount>> {
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect redirect;

    public NewCommentCountLoader(Context context) {
        super(context);
        // Only the dispatch is conditional; with no patch, the constructor does nothing beyond
        // super(context).
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "1f71611a9fd13d5d1b87633c138460d3", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "1f71611a9fd13d5d1b87633c138460d3", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<NewCommentCount> loadInBackground() {
        // Kept as a thin wrapper so fetchNewCommentCount can also be called on its own.
        return fetchNewCommentCount();
    }

    public ApiResponse<NewCommentCount> fetchNewCommentCount() {
        // The patched branch casts the patch's result to ApiResponse, so a patch has to return
        // that type carrying a NewCommentCount.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "d6bbc70d86b791bd09187493b0c48faf", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "d6bbc70d86b791bd09187493b0c48faf", new Class[0], ApiResponse.class) : ApiCaller.execute(CommentApi.getService().getNewCommentCount());
    }
}
