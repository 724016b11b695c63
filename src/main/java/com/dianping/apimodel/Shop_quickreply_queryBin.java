/*
 * Builds a cacheable GET request to shop_quickreply_query.bin and decodes the response into
 * QuickReplyListDo, with one optional Long parameter. The constructor sets the URL and NORMAL
 * caching, and getRequest reads groupid when it is called.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.QuickReplyListDo;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_quickreply_queryBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Long groupid;

    public String apiUrl;

    public CacheType cacheType;

    static {
        a.c(-3772137678679502945L);
    }

    public Shop_quickreply_queryBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_quickreply_queryBin.changeQuickRedirect;
        // A supported patch redirect skips the body, so the endpoint and cache type stay unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6280270)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6280270);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_quickreply_query.bin";
    }

    public CacheableResource<QuickReplyListDo> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_quickreply_queryBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11775609)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11775609);
        }
        Uri.Builder buildUpon = Uri.parse(this.apiUrl).buildUpon();
        if (this.groupid != null) {
            // The key sent is groupId with a capital I, not the field's own name; for groupid
            // 1005L the URL ends in ?groupId=1005, and Long.toString also handles values beyond
            // int range.
            buildUpon.appendQueryParameter("groupId", this.groupid.toString());
        }
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, QuickReplyListDo.DECODER);
    }
}
