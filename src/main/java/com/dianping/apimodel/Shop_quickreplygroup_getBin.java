/*
 * Builds a cacheable GET request with no parameters to shop_quickreplygroup_get.bin under the
 * dzim/message/merchant path and decodes the response into QuickReplyGroupDO. The constructor
 * fixes the URL and NORMAL caching, and getRequest only converts them into the request.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.QuickReplyGroupDO;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_quickreplygroup_getBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String apiUrl;

    public CacheType cacheType;

    static {
        a.c(-2046562432123083979L);
    }

    public Shop_quickreplygroup_getBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_quickreplygroup_getBin.changeQuickRedirect;
        // A supported patch redirect replaces the body, leaving apiUrl and cacheType null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2281999)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2281999);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/message/merchant/quickreplygroup/shop_quickreplygroup_get.bin";
    }

    public CacheableResource<QuickReplyGroupDO> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_quickreplygroup_getBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11229210)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11229210);
        }
        // The URL is parsed and rebuilt without adding anything, so the request uses apiUrl in
        // Uri's string form, and any query a caller put into apiUrl is kept.
        return DataRequest.createGet(Uri.parse(this.apiUrl).buildUpon().build().toString(), this.cacheType, QuickReplyGroupDO.DECODER);
    }
}
