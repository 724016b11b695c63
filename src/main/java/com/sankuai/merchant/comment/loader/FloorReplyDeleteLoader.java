/*
 * Deletes a reply through CommentApi. The constructor fixes the reply id, reply type and order id.
 * Each background load passes them, in that order, to deleteReply. ApiCaller.execute runs the
 * request and wraps the String result in an ApiResponse.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

public class FloorReplyDeleteLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int orderId;
    private long replyId;
    private int replyType;

    /**
     * Parameter order is replyId, replyType, orderId, which matches the deleteReply call. The two
     * ints sit side by side, so swapping them at a call site still compiles.
     */
    public FloorReplyDeleteLoader(Context context, long replyId, int replyType, int orderId) {
        super(context);
        // When PatchProxy handles this constructor, the return skips the assignments and the ids
        // stay 0.
        if (PatchProxy.isSupport(new Object[]{context, new Long(replyId), new Integer(replyType), new Integer(orderId)}, this, changeQuickRedirect, false, "8e6851537fbfb5ea9e8a2611c4122757", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(replyId), new Integer(replyType), new Integer(orderId)}, this, changeQuickRedirect, false, "8e6851537fbfb5ea9e8a2611c4122757", new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.replyId = replyId;
        this.replyType = replyType;
        this.orderId = orderId;
    }

    public ApiResponse<String> deleteReply() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "23db28bc9f7a804546eaeb4bd08dc73c", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "23db28bc9f7a804546eaeb4bd08dc73c", new Class[0], ApiResponse.class);
        }
        // Sends the three stored values in the same order the constructor received them.
        return ApiCaller.execute(CommentApi.getInstance().deleteReply(this.replyId, this.replyType, this.orderId));
    }

    @Override
    public Object loadInBackground() {
        return deleteReply();
    }
}
