/*
 * Posts a reply to a comment rather than only reading data. The constructor captures the comment
 * id, the replyToId and the text. fetchReply, run through loadInBackground, passes them to
 * sendReply and returns the response as an ApiResponse holding a Gson JsonObject. Each step yields
 * to a PatchProxy patch when one supports it.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;

public class MTCommentReplyLoader extends MTAsyncTaskLoader<ApiResponse<JsonObject>> {
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect redirect;
    /**
     * Sent as given; no length, null or blank check is done here.
     */
    private String content;
    private long commentId;
    /**
     * Passed as the second sendReply argument, right after commentId; both are primitives and
     * default to 0.
     */
    private long replyToId;

    public MTCommentReplyLoader(Context context, long commentId, long replyToId, String content) {
        super(context);
        if (!PatchProxy.isSupport(new Object[]{context, new Long(commentId), new Long(replyToId), content}, this, redirect, false, "fab394b1e5e11782c6f164cde1170a51", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE)) {
            this.commentId = commentId;
            this.replyToId = replyToId;
            this.content = content;
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Long(commentId), new Long(replyToId), content}, this, redirect, false, "fab394b1e5e11782c6f164cde1170a51", new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<JsonObject> loadInBackground() {
        // Each load calls sendReply again, so reloading this loader repeats the post.
        return fetchReply();
    }

    public ApiResponse<JsonObject> fetchReply() {
        // The payload is an untyped JsonObject, so callers read its fields by name.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "17b04e2c0f08d124f6dd833d951a0071", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "17b04e2c0f08d124f6dd833d951a0071", new Class[0], ApiResponse.class) : ApiCaller.execute(CommentApi.getService().sendReply(this.commentId, this.replyToId, this.content));
    }
}
