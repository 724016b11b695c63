/*
 * Builds a cacheable GET request to shop_quickreply_delete.bin and decodes the response into
 * QuickReplyOperateResultDo. Its only parameter is quickreplyid; the constructor sets the URL and
 * NORMAL caching, and getRequest turns the current fields into the request.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.QuickReplyOperateResultDo;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_quickreply_deleteBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer quickreplyid;

    public String apiUrl;

    public CacheType cacheType;

    static {
        a.c(3873627182234432149L);
    }

    public Shop_quickreply_deleteBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_quickreply_deleteBin.changeQuickRedirect;
        // A supported patch redirect replaces this body and returns, leaving cacheType and apiUrl
        // null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2422370)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2422370);
            return;
        }
        // cacheType is public, so a caller can change it before getRequest, which passes it
        // straight to DataRequest.createGet.
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_quickreply_delete.bin";
    }

    public CacheableResource<QuickReplyOperateResultDo> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_quickreply_deleteBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5875557)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5875557);
        }
        Uri.Builder buildUpon = Uri.parse(this.apiUrl).buildUpon();
        // With quickreplyid null, the request goes out with no query at all; with 42, the URL ends
        // in ?quickreplyid=42.
        if (this.quickreplyid != null) {
            buildUpon.appendQueryParameter("quickreplyid", this.quickreplyid.toString());
        }
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, QuickReplyOperateResultDo.DECODER);
    }
}
