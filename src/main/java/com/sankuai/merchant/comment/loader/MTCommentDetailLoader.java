/*
 * Loads the detail of a single comment by its numeric id. The id is captured in the constructor
 * and used by fetchDetail, which loadInBackground delegates to. Both methods defer to a PatchProxy
 * patch when one is present.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.MTCommentDetail;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;

public class MTCommentDetailLoader extends MTAsyncTaskLoader<ApiResponse<MTCommentDetail>> {
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect redirect;
    /**
     * Primitive long, so it cannot be null; it is 0 if a patched constructor skips the assignment.
     */
    private long commentId;

    public MTCommentDetailLoader(Context context, long commentId) {
        super(context);
        // The long is boxed into the argument array because PatchProxy takes Objects, while
        // Long.TYPE in the class array still describes the primitive parameter.
        if (!PatchProxy.isSupport(new Object[]{context, new Long(commentId)}, this, redirect, false, "e603199888afe59e948fefd2157a9e6a", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            this.commentId = commentId;
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Long(commentId)}, this, redirect, false, "e603199888afe59e948fefd2157a9e6a", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<MTCommentDetail> loadInBackground() {
        return fetchDetail();
    }

    public ApiResponse<MTCommentDetail> fetchDetail() {
        // Unpatched path passes commentId to getMTCommentDetail and returns the ApiCaller.execute
        // result unchanged.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "e06993e649257ecd57684d040b6839e5", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e06993e649257ecd57684d040b6839e5", new Class[0], ApiResponse.class) : ApiCaller.execute(CommentApi.getService().getMTCommentDetail(this.commentId));
    }
}
