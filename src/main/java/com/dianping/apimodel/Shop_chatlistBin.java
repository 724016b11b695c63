/*
 * Builds a paged GET request for the shop chat list. The constructor sets apiUrl from
 * ApiCacheManager's base URL, and callers set size and startId. getRequest appends the non-null
 * values and hands the URL to DataRequest.createGet with the ImUserChatItem decoder.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ImUserChatItem;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_chatlistBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-3316742742813633601L);
    }

    /**
     * 大小
     */
    public Integer size;

    /**
     * 开始Id
     */
    public Integer startId;

    /**
     * cacheType is read at request time, so it may be changed after construction.
     */
    public CacheType cacheType;
    public String apiUrl;

    public Shop_chatlistBin() {
        // When a patch covers the constructor, the defaults below are not assigned.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12775979)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12775979);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_chatlist.bin";
    }

    public CacheableResource<ImUserChatItem> getRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15636560)) {
            return (CacheableResource<ImUserChatItem>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15636560);
        }
        Uri.Builder builder = Uri.parse(this.apiUrl).buildUpon();
        // size is appended before startId, so size 20 and startId 100 give ?size=20&startId=100; a
        // null value is dropped.
        if (this.size != null) {
            builder.appendQueryParameter("size", this.size.toString());
        }
        if (this.startId != null) {
            builder.appendQueryParameter("startId", this.startId.toString());
        }
        return DataRequest.createGet(builder.build().toString(), this.cacheType, ImUserChatItem.DECODER);
    }
}
