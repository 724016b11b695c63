/*
 * Fetches the list of new comment feedback entries from CommentApi. It takes no parameters besides
 * the Context. Each background load sends one getDPNewCommentList request through
 * ApiCaller.execute and returns an ApiResponse holding a list of DPComment.Feedback.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public class DPNewCommentListLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DPNewCommentListLoader(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7afe6de54bab2b2252b6189a7ae0b629", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            // The constructor does nothing else after super, so this dispatch needs no return.
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7afe6de54bab2b2252b6189a7ae0b629", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public ApiResponse<List<DPComment.Feedback>> loadNewCommentList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5418209d2306b16e814df129c17c9071", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5418209d2306b16e814df129c17c9071", new Class[0], ApiResponse.class);
        }
        // The literal "dp" is the only argument and is fixed, so every load of this loader
        // requests the same list.
        return ApiCaller.execute(CommentApi.getInstance().getDPNewCommentList("dp"));
    }

    @Override
    public Object loadInBackground() {
        return loadNewCommentList();
    }
}
