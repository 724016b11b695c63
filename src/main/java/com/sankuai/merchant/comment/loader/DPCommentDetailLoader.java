/*
 * Fetches the detail of one comment by its id from CommentApi. The constructor stores the id. Each
 * background load sends it via ApiCaller.execute, whose ApiResponse wraps the DPCommentDetail
 * result.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.DPCommentDetail;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

public class DPCommentDetailLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Left at 0 when a PatchProxy redirect takes over the constructor, because the assignment is
     * then skipped.
     */
    private long commentId;

    public DPCommentDetailLoader(Context context, long commentId) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Long(commentId)}, this, changeQuickRedirect, false, "d53e3c24113537d003903d7feb7ec966", 4611686018427387904L, new Class[]{Context.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(commentId)}, this, changeQuickRedirect, false, "d53e3c24113537d003903d7feb7ec966", new Class[]{Context.class, Long.TYPE}, Void.TYPE);
            return;
        }
        this.commentId = commentId;
    }

    public ApiResponse<DPCommentDetail> loadDetail() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e17f4972b78da782a5870514e976e458", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e17f4972b78da782a5870514e976e458", new Class[0], ApiResponse.class);
        }
        // One blocking request per call, and nothing is cached. Calling loadDetail twice therefore
        // fetches the detail twice.
        return ApiCaller.execute(CommentApi.getInstance().getDPCommentDetail(this.commentId));
    }

    @Override
    public Object loadInBackground() {
        return loadDetail();
    }
}
