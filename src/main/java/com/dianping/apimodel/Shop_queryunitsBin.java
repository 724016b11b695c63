/*
 * Builds a cacheable GET request to shop_queryunits.bin and decodes the response into
 * ImSendGroupDo, the same result type the query-by-type builder uses. After the constructor sets
 * the URL and NORMAL caching, the caller sets any of four string parameters and calls getRequest.
 * That method appends each non-null parameter in the order userid, shopid, entrysource, bizid.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ImSendGroupDo;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_queryunitsBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String userid;

    public String shopid;

    public String entrysource;

    public String bizid;

    public String apiUrl;

    public CacheType cacheType;

    static {
        a.c(2110944139631929989L);
    }

    public Shop_queryunitsBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_queryunitsBin.changeQuickRedirect;
        // If PatchProxy supports a redirect here, the redirect runs in place of the body and the
        // fields below stay null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5200967)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5200967);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_queryunits.bin";
    }

    public CacheableResource<ImSendGroupDo> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_queryunitsBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 276061)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 276061);
        }
        // Uri.Builder encodes each key and value, so the caller passes raw strings; an empty
        // string is not null and is sent as an empty value, so bizid "" yields bizid= in the
        // query.
        Uri.Builder buildUpon = Uri.parse(this.apiUrl).buildUpon();
        if (this.userid != null) {
            buildUpon.appendQueryParameter("userid", this.userid);
        }
        if (this.shopid != null) {
            buildUpon.appendQueryParameter("shopid", this.shopid);
        }
        if (this.entrysource != null) {
            buildUpon.appendQueryParameter("entrysource", this.entrysource);
        }
        if (this.bizid != null) {
            buildUpon.appendQueryParameter("bizid", this.bizid);
        }
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, ImSendGroupDo.DECODER);
    }
}
