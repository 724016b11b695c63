/*
 * Sends reply text for a comment through CommentApi's two-argument sendDPReply and returns the
 * server's ApiResponse. The comment id and reply text are held in fields and read when the
 * background load runs.
 */
package com.sankuai.merchant.comment.loader;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

public class DPCommentReplyLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long commentId;
    private String replyContent;

    /**
     * Protected, takes no Context and passes null to the superclass, so only subclasses or code in
     * this package can create it.
     */
    protected DPCommentReplyLoader() {
        super(null);
    }

    public ApiResponse<Object> sendReply() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "52aee92f02a46e6aa5916c7a87d177d7", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "52aee92f02a46e6aa5916c7a87d177d7", new Class[0], ApiResponse.class);
        }
        return ApiCaller.execute(CommentApi.getInstance().sendDPReply(this.commentId, this.replyContent));
    }

    @Override
    public Object loadInBackground() {
        return sendReply();
    }
}
