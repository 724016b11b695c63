/*
 * Requests the deal ranking for a poi from CommentApi, using a rank type chosen by the caller. The
 * constructor fixes both ints. Each background load sends them through ApiCaller.execute, which
 * returns the DPCommentDealRank result inside an ApiResponse.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.DPCommentDealRank;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.platform.net.ApiResponse;

public class DPCommentDealRankLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    private int poiId;
    /**
     * Passed to getDPCommentDealRank unchanged. No range check is made in this class, so any int
     * the caller gives is sent.
     */
    private int rankType;

    public DPCommentDealRankLoader(Context context, int poiId, int rankType) {
        super(context);
        // When PatchProxy handles this constructor, the return skips the assignments and both
        // fields stay 0.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(poiId), new Integer(rankType)}, this, changeQuickRedirect, false, "9f4502df966d867f81df359f75b9944e", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(poiId), new Integer(rankType)}, this, changeQuickRedirect, false, "9f4502df966d867f81df359f75b9944e", new Class[]{Context.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.poiId = poiId;
        this.rankType = rankType;
    }

    public ApiResponse<DPCommentDealRank> loadDealRank() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a1a037fa15c7d6dc4eff17912304ecb6", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a1a037fa15c7d6dc4eff17912304ecb6", new Class[0], ApiResponse.class);
        }
        return ApiCaller.execute(CommentApi.getInstance().getDPCommentDealRank(this.poiId, this.rankType));
    }

    @Override
    public Object loadInBackground() {
        return loadDealRank();
    }
}
