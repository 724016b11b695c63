/*
 * Fetches a page of the poi ranking for feedback. The constructor records offset, limit and poiId.
 * fetchPoiRank, called from loadInBackground, sends poiId as its own argument and the paging
 * values as a query map. As in the sibling loaders, PatchProxy may route the constructor or
 * fetchPoiRank to a patch.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.MTCommentPoiRank;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.LinkedHashMap;
import java.util.Map;

public class MTCommentPoiRankLoader extends MTAsyncTaskLoader<ApiResponse<MTCommentPoiRank>> {
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect redirect;
    /**
     * Neither limit nor offset is range-checked here; zero or negative values are sent as they
     * are.
     */
    private int limit;
    private String poiId;
    private int offset;

    /**
     * Same argument order as the deal rank loader: offset, limit, then poiId.
     */
    public MTCommentPoiRankLoader(Context context, int offset, int limit, String poiId) {
        super(context);
        // Patched construction leaves offset and limit at 0 and poiId null unless the patch
        // assigns them.
        if (!PatchProxy.isSupport(new Object[]{context, new Integer(offset), new Integer(limit), poiId}, this, redirect, false, "82c5788711f98d2bb3a80e919cc45254", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            this.offset = offset;
            this.limit = limit;
            this.poiId = poiId;
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(offset), new Integer(limit), poiId}, this, redirect, false, "82c5788711f98d2bb3a80e919cc45254", new Class[]{Context.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<MTCommentPoiRank> loadInBackground() {
        return fetchPoiRank();
    }

    public ApiResponse<MTCommentPoiRank> fetchPoiRank() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "be4332d1732a6ac1f8d917b26f1b1d38", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "be4332d1732a6ac1f8d917b26f1b1d38", new Class[0], ApiResponse.class);
        }
        // Insertion order puts offset before limit, the reverse of the list loader's map; for
        // example, offset 10 and limit 5 become "10" and "5".
        Map queries = new LinkedHashMap();
        queries.put("offset", String.valueOf(this.offset));
        queries.put("limit", String.valueOf(this.limit));
        // Unlike the deal rank loader, paging here travels in the map rather than as separate
        // arguments.
        return ApiCaller.execute(CommentApi.getService().getFeedbackPoiRank(this.poiId, queries));
    }
}
