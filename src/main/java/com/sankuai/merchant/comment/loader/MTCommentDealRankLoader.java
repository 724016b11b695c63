/*
 * Fetches one page of a deal ranking for a poiId. The constructor stores offset, limit and poiId,
 * and loadInBackground calls fetchDealRank. That method passes all three to getMTCommentDealRank
 * and returns the ApiCaller.execute result. Both the constructor and the fetch method yield to a
 * PatchProxy patch when one supports them.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.MTCommentDealRank;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;

public class MTCommentDealRankLoader extends MTAsyncTaskLoader<ApiResponse<MTCommentDealRank>> {
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect redirect;
    /**
     * Sent as given together with offset; neither value is range-checked here, so zero or negative
     * numbers reach the service unchanged.
     */
    private int limit;
    private String poiId;
    private int offset;

    /**
     * Parameter order is offset, then limit, then poiId, while the service call takes poiId first;
     * new MTCommentDealRankLoader(ctx, 0, 10, "42") ends in getMTCommentDealRank("42", 0, 10).
     */
    public MTCommentDealRankLoader(Context context, int offset, int limit, String poiId) {
        super(context);
        // If patched, the fields keep their defaults 0, 0 and null unless the patch assigns them.
        if (!PatchProxy.isSupport(new Object[]{context, new Integer(offset), new Integer(limit), poiId}, this, redirect, false, "7d58be832ae99b496d50b5fee53e620b", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            this.offset = offset;
            this.limit = limit;
            this.poiId = poiId;
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(offset), new Integer(limit), poiId}, this, redirect, false, "7d58be832ae99b496d50b5fee53e620b", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<MTCommentDealRank> loadInBackground() {
        return fetchDealRank();
    }

    public ApiResponse<MTCommentDealRank> fetchDealRank() {
        // Unpatched path reads the three fields at call time, so the values stored at construction
        // are what get sent.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "3d7a2f9f6480e4ba0517f26d314a5bcc", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3d7a2f9f6480e4ba0517f26d314a5bcc", new Class[0], ApiResponse.class) : ApiCaller.execute(CommentApi.getService().getMTCommentDealRank(this.poiId, this.offset, this.limit));
    }
}
