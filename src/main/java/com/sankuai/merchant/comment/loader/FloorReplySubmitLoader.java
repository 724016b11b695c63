/*
 * Posts a reply to a comment, with a reply type, through CommentApi's three-argument sendDPReply.
 * The constructor stores the type, comment id and text. Each background load sends them through
 * ApiCaller.execute and returns the created ReplyInfo inside an ApiResponse.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.ReplyInfo;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

public class FloorReplySubmitLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long commentId;
    private String content;
    private int replyType;

    /**
     * Takes replyType first, but the API call below sends commentId, content, replyType. The
     * fields hold the values until the call puts them in that order.
     */
    public FloorReplySubmitLoader(Context context, int replyType, long commentId, String content) {
        super(context);
        // When PatchProxy handles this constructor, the return skips the assignments, leaving
        // content null and both numbers 0.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(replyType), new Long(commentId), content}, this, changeQuickRedirect, false, "5f4a0bd6709440f802487c17b810332b", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(replyType), new Long(commentId), content}, this, changeQuickRedirect, false, "5f4a0bd6709440f802487c17b810332b", new Class[]{Context.class, Integer.TYPE, Long.TYPE, String.class}, Void.TYPE);
            return;
        }
        this.commentId = commentId;
        this.content = content;
        this.replyType = replyType;
    }

    public ApiResponse<ReplyInfo> submitReply() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05c4e3bfce38ba11826c4edd915aa5e3", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05c4e3bfce38ba11826c4edd915aa5e3", new Class[0], ApiResponse.class);
        }
        return ApiCaller.execute(CommentApi.getInstance().sendDPReply(this.commentId, this.content, this.replyType));
    }

    @Override
    public Object loadInBackground() {
        return submitReply();
    }
}
