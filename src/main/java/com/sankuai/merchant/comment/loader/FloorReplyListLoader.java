/*
 * Fetches one page of the replies under a comment from CommentApi. The constructor stores the
 * comment id, page and page size. Each background load sends them in that order to
 * getReplyInfoList through ApiCaller.execute, which returns an ApiResponse holding a list of
 * ReplyInfo.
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

import java.util.List;

public class FloorReplyListLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long commentId;
    /**
     * Sent unchanged, with no check in this class. Zero or negative page values reach the request
     * as given.
     */
    private int page;
    private int pageSize;

    public FloorReplyListLoader(Context context, long commentId, int page, int pageSize) {
        super(context);
        // If PatchProxy takes over the constructor, the return skips the assignments and
        // commentId, page and pageSize stay 0.
        if (PatchProxy.isSupport(new Object[]{context, new Long(commentId), new Integer(page), new Integer(pageSize)}, this, changeQuickRedirect, false, "52c5edd6c877112da9327a7203b7cbf4", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Long(commentId), new Integer(page), new Integer(pageSize)}, this, changeQuickRedirect, false, "52c5edd6c877112da9327a7203b7cbf4", new Class[]{Context.class, Long.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.commentId = commentId;
        this.page = page;
        this.pageSize = pageSize;
    }

    public ApiResponse<List<ReplyInfo>> loadReplyList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34b79c675003fa52e4ed67812abd06db", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34b79c675003fa52e4ed67812abd06db", new Class[0], ApiResponse.class);
        }
        // Nothing is cached, so every call makes one blocking request for the stored page.
        return ApiCaller.execute(CommentApi.getInstance().getReplyInfoList(this.commentId, this.page, this.pageSize));
    }

    @Override
    public Object loadInBackground() {
        return loadReplyList();
    }
}
