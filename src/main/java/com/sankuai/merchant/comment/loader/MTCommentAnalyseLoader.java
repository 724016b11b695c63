/*
 * Loads a feedback analysis for one poiId through the comment service. The poiId is stored at
 * construction and read later by fetchFeedbackAnalyse, which loadInBackground calls. Each method
 * first asks PatchProxy whether a patch replaces it, and if so returns the patch's result instead
 * of running its own body.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.FeedbackAnalyse;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;

public class MTCommentAnalyseLoader extends MTAsyncTaskLoader<ApiResponse<FeedbackAnalyse>> {
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect redirect;
    /**
     * Passed unchanged to getFeedbackAnalyse; no null or empty check is made here.
     */
    private String poiId;

    public MTCommentAnalyseLoader(Context context, String poiId) {
        super(context);
        // When a patch takes over the constructor, the else branch runs instead and poiId is not
        // assigned here, so it stays null unless the patch sets it.
        if (!PatchProxy.isSupport(new Object[]{context, poiId}, this, redirect, false, "1716f73a118a513b43e2eddd5f9c7d1c", 4611686018427387904L, new Class[]{Context.class, String.class}, Void.TYPE)) {
            this.poiId = poiId;
        } else {
            PatchProxy.accessDispatch(new Object[]{context, poiId}, this, redirect, false, "1716f73a118a513b43e2eddd5f9c7d1c", new Class[]{Context.class, String.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<FeedbackAnalyse> loadInBackground() {
        // Delegates so the same request can also be made by calling fetchFeedbackAnalyse directly.
        return fetchFeedbackAnalyse();
    }

    public ApiResponse<FeedbackAnalyse> fetchFeedbackAnalyse() {
        // Unpatched path: builds the getFeedbackAnalyse call with the stored poiId and returns
        // whatever ApiCaller.execute produces for it.
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "3b6303dc35a5c2654b9e3e5fc8a25d9b", 4611686018427387904L, new Class[0], ApiResponse.class) ? (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3b6303dc35a5c2654b9e3e5fc8a25d9b", new Class[0], ApiResponse.class) : ApiCaller.execute(CommentApi.getService().getFeedbackAnalyse(this.poiId));
    }
}
