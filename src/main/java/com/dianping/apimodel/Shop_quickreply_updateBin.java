/*
 * Builds a cacheable GET request to shop_quickreply_update.bin and decodes the response into
 * QuickReplyOperateResultDo. It carries the reply id and new name as query parameters. The insert
 * builder posts its name in the request body, but this one puts the name in the URL.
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

public final class Shop_quickreply_updateBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer quickreplyid;

    public String quickreplyname;

    public String apiUrl;

    public CacheType cacheType;

    static {
        a.c(-7781882551164496400L);
    }

    public Shop_quickreply_updateBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_quickreply_updateBin.changeQuickRedirect;
        // If PatchProxy supports a redirect, it runs in place of this body and both fields below
        // remain null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8037713)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8037713);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_quickreply_update.bin";
    }

    public CacheableResource<QuickReplyOperateResultDo> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_quickreply_updateBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6865447)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6865447);
        }
        // Each non-null field is appended in the order id, then name. Id 7 with name "Hello there"
        // gives ?quickreplyid=7&quickreplyname= followed by the encoded name, because Uri.Builder
        // escapes the space. Null fields are omitted, so an update with only one field set still
        // builds a request.
        Uri.Builder buildUpon = Uri.parse(this.apiUrl).buildUpon();
        if (this.quickreplyid != null) {
            buildUpon.appendQueryParameter("quickreplyid", this.quickreplyid.toString());
        }
        if (this.quickreplyname != null) {
            buildUpon.appendQueryParameter("quickreplyname", this.quickreplyname);
        }
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, QuickReplyOperateResultDo.DECODER);
    }
}
