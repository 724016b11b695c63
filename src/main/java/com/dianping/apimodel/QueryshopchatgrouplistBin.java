/*
 * Builds a paged GET request for the shop chat-group list. The constructor fixes apiUrl from
 * ApiCacheManager's base URL, and callers fill offset, limit and chatgrouptype. getRequest turns
 * the non-null values into query parameters and passes the URL to DataRequest.createGet with the
 * ShopChatGroupItemDo decoder.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ShopChatGroupItemDo;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class QueryshopchatgrouplistBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5712041035542058077L);
    }

    /**
     * 查询跳过条数
     */
    public Integer offset;
    /**
     * 需要查询条数
     */
    public Integer limit;

    public Integer chatgrouptype;

    /**
     * cacheType defaults to NORMAL and is read only when getRequest runs, so it can be reassigned
     * before that call.
     */
    public CacheType cacheType;
    public String apiUrl;

    public QueryshopchatgrouplistBin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5389565)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5389565);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        // The base URL is read once, here. A base URL changed after construction never reaches
        // this instance, because getRequest parses this field.
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/message/queryshopchatgrouplist.bin";
    }

    public CacheableResource<ShopChatGroupItemDo> getRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4023986)) {
            return (CacheableResource<ShopChatGroupItemDo>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4023986);
        }
        Uri.Builder builder = Uri.parse(this.apiUrl).buildUpon();
        // Null values are skipped: offset 0, limit 20 and a null chatgrouptype give
        // ?offset=0&limit=20.
        if (this.offset != null) {
            builder.appendQueryParameter("offset", this.offset.toString());
        }
        if (this.limit != null) {
            builder.appendQueryParameter("limit", this.limit.toString());
        }
        if (this.chatgrouptype != null) {
            builder.appendQueryParameter("chatgrouptype", this.chatgrouptype.toString());
        }
        return DataRequest.createGet(builder.build().toString(), this.cacheType, ShopChatGroupItemDo.DECODER);
    }
}
