/*
 * Fetches the list of new comments as MTComment.Feedback items. There is no per-instance input,
 * and the constructor only checks for a patch. fetchNewCommentList, reached from loadInBackground,
 * calls getMTNewCommentList with a fixed "mt" argument and returns the ApiCaller.execute result.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * The result is the feedback list itself, not the MTComment wrapper that MTCommentListLoader
 * returns.
 */
public class MTNewCommentListLoader extends MTAsyncTaskLoader<ApiResponse<List<MTComment.Feedback>>> {
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect redirect;

    public MTNewCommentListLoader(Context context) {
        super(context);
        // super(context) has already run, so a patch here adds to construction rather than
        // replacing the base setup.
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "dd7cadffea94e55e8aaefa753299fbac", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "dd7cadffea94e55e8aaefa753299fbac", new Class[]{Context.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<List<MTComment.Feedback>> loadInBackground() {
        return fetchNewCommentList();
    }

    public ApiResponse<List<MTComment.Feedback>> fetchNewCommentList() {
        // The "mt" value is hard-coded, so every instance requests the same list.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "1d72a53c95376ef42a24f545295f49a7", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1d72a53c95376ef42a24f545295f49a7", new Class[0], ApiResponse.class) : ApiCaller.execute(CommentApi.getService().getMTNewCommentList("mt"));
    }
}
