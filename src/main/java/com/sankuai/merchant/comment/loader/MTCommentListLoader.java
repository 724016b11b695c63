/*
 * Loads one page of comments for a merchant and poi, optionally narrowed to a label. The
 * constructor stores the filter and paging values. fetchList, reached through loadInBackground,
 * packs type, limit, offset and replyStatus into an ordered query map. It then picks one of two
 * service endpoints depending on whether a label is present. A PatchProxy patch can replace either
 * the constructor or fetchList.
 */
package com.sankuai.merchant.comment.loader;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.coremodule.net.MTAsyncTaskLoader;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class MTCommentListLoader extends MTAsyncTaskLoader<ApiResponse<MTComment>> {
    // Hot-patch redirect; when a patch supports a method, the call is dispatched to it.
    public static ChangeQuickRedirect redirect;
    private int limit;
    private int offset;
    private String replyStatus;
    private long merchantId;
    private long poiId;
    /**
     * Holds the constructor's tabType argument and is sent under the "type" query key.
     */
    private String type;
    private String label;

    /**
     * Limit comes before offset here, the reverse of the rank loaders' constructors, so check
     * argument order when calling it.
     */
    public MTCommentListLoader(Context context, long merchantId, long poiId, String tabType, String label, int limit, int offset, String replyStatus) {
        super(context);
        // When patched, all seven fields stay at their defaults (0 or null) unless the patch sets
        // them.
        if (!PatchProxy.isSupport(new Object[]{context, new Long(merchantId), new Long(poiId), tabType, label, new Integer(limit), new Integer(offset), replyStatus}, this, redirect, false, "98b7c8288fe423a829124857630e6112", 4611686018427387904L, new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE)) {
            this.merchantId = merchantId;
            this.poiId = poiId;
            this.type = tabType;
            this.label = label;
            this.limit = limit;
            this.offset = offset;
            this.replyStatus = replyStatus;
        } else {
            PatchProxy.accessDispatch(new Object[]{context, new Long(merchantId), new Long(poiId), tabType, label, new Integer(limit), new Integer(offset), replyStatus}, this, redirect, false, "98b7c8288fe423a829124857630e6112", new Class[]{Context.class, Long.TYPE, Long.TYPE, String.class, String.class, Integer.TYPE, Integer.TYPE, String.class}, Void.TYPE);
        }
    }

    @Override
    public ApiResponse<MTComment> loadInBackground() {
        return fetchList();
    }

    public ApiResponse<MTComment> fetchList() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c7db04745ed9d3bb79f0f974ea9afefa", 4611686018427387904L, new Class[0], ApiResponse.class)) {
            return (ApiResponse) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c7db04745ed9d3bb79f0f974ea9afefa", new Class[0], ApiResponse.class);
        }
        // LinkedHashMap keeps insertion order, so the queries iterate as type, limit, offset,
        // replyStatus.
        Map queries = new LinkedHashMap();
        // String.valueOf on a null type yields the text "null" rather than throwing; likewise
        // limit 20 and offset 40 below become "20" and "40".
        queries.put("type", String.valueOf(this.type));
        queries.put("limit", String.valueOf(this.limit));
        queries.put("offset", String.valueOf(this.offset));
        // Put without conversion, so a null replyStatus stays a null value in the map.
        queries.put("replyStatus", this.replyStatus);
        // When DecimalFormatUtil.isEmpty reports the label empty, the request goes out without a
        // label; otherwise getMTCommentListWithLabel carries it as a separate argument.
        if (DecimalFormatUtil.isEmpty(this.label)) {
            // poiId is passed before merchantId here, the reverse of the constructor's order.
            return ApiCaller.execute(CommentApi.getService().getMTCommentList(this.poiId, this.merchantId, queries));
        }
        return ApiCaller.execute(CommentApi.getService().getMTCommentListWithLabel(this.poiId, this.merchantId, this.label, queries));
    }
}
