/*
 * Builds a cacheable GET request to shop_updatechatstatus.bin and decodes the response into
 * SimpleMsg, the same result type the send-message builder uses. The constructor sets the URL and
 * NORMAL caching. The caller sets shopid, userid and chattype, any of which may be left null, and
 * getRequest appends the non-null ones as query parameters.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.model.SimpleMsg;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_updatechatstatusBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String shopid;

    public String userid;

    public Integer chattype;

    public String apiUrl;

    public CacheType cacheType;

    static {
        a.c(-5630626987577138718L);
    }

    public Shop_updatechatstatusBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_updatechatstatusBin.changeQuickRedirect;
        // A supported patch redirect runs in place of this body and leaves both fields unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11366354)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11366354);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_updatechatstatus.bin";
    }

    public CacheableResource<SimpleMsg> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_updatechatstatusBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 986550)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 986550);
        }
        // The order is shopid, userid, chattype. shopid "88", userid "12" and chattype 0 give
        // ?shopid=88&userid=12&chattype=0, and the zero chattype is still sent because only null
        // is dropped.
        Uri.Builder buildUpon = Uri.parse(this.apiUrl).buildUpon();
        if (this.shopid != null) {
            buildUpon.appendQueryParameter("shopid", this.shopid);
        }
        if (this.userid != null) {
            buildUpon.appendQueryParameter("userid", this.userid);
        }
        if (this.chattype != null) {
            buildUpon.appendQueryParameter("chattype", this.chattype.toString());
        }
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, SimpleMsg.DECODER);
    }
}
