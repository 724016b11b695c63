/*
 * Loads one page of comments, either for a deal or for a poi, depending on a source type. Filter,
 * limit and offset become string query parameters. sourceType then chooses which CommentApi list
 * endpoint receives them, together with the matching id. Both branches run through
 * ApiCaller.execute and return a DPComment result inside an ApiResponse.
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

import java.util.LinkedHashMap;
import java.util.Map;

public class DPCommentListLoader extends MTAsyncTaskLoader {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only when sourceType is 1, and poiId is used only otherwise. The id for the branch not
     * taken is stored but never sent.
     */
    private long dealId;
    private String filter;
    private int limit;
    /**
     * Sent as text along with limit. For example, limit 20 with offset 40 is sent as "limit"="20"
     * and "offset"="40".
     */
    private int offset;
    private long poiId;
    private int sourceType;

    public DPCommentListLoader(Context context, int sourceType, long poiId, long dealId, String filter, int limit, int offset) {
        super(context);
        // When PatchProxy handles this constructor, the return skips every assignment, so the
        // fields keep their defaults: 0, or null for filter.
        if (PatchProxy.isSupport(new Object[]{context, new Integer(sourceType), new Long(poiId), new Long(dealId), filter, new Integer(limit), new Integer(offset)}, this, changeQuickRedirect, false, "f957f1c23ed132908b06cd6a1e53507a", 4611686018427387904L, new Class[]{Context.class, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(sourceType), new Long(poiId), new Long(dealId), filter, new Integer(limit), new Integer(offset)}, this, changeQuickRedirect, false, "f957f1c23ed132908b06cd6a1e53507a", new Class[]{Context.class, Integer.TYPE, Long.TYPE, Long.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        this.sourceType = sourceType;
        this.poiId = poiId;
        this.dealId = dealId;
        this.filter = filter;
        this.limit = limit;
        this.offset = offset;
    }

    public ApiResponse<DPComment> loadCommentList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "666ba468c128caae583689dac9f45a69", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "666ba468c128caae583689dac9f45a69", new Class[0], ApiResponse.class);
        }
        // LinkedHashMap keeps the parameters in insertion order (filter, limit, offset), and both
        // endpoints get the same map.
        Map<String, String> queryParams = new LinkedHashMap<>();
        queryParams.put("filter", String.valueOf(this.filter));
        queryParams.put("limit", String.valueOf(this.limit));
        queryParams.put("offset", String.valueOf(this.offset));
        // source type 1 loads the comments of a deal, any other those of a poi
        if (1 == this.sourceType) {
            // Example: sourceType 1 with dealId 7 queries the deal list for 7 and ignores poiId. A
            // sourceType of 0 or 2 falls through to the poi call below.
            return ApiCaller.execute(CommentApi.getInstance().getDPDealCommentList(this.dealId, queryParams));
        }
        return ApiCaller.execute(CommentApi.getInstance().getDPPoiCommentList(this.poiId, queryParams));
    }

    @Override
    public Object loadInBackground() {
        return loadCommentList();
    }
}
