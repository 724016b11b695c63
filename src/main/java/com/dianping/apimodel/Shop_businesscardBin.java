/*
 * Builds a GET request for a shop business card. The constructor joins ApiCacheManager's base URL
 * with the endpoint path, and the caller sets shopid. getRequest adds shopid when it is non-null
 * and passes the URL to DataRequest.createGet with the BusinessCardDO decoder.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.BusinessCardDO;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_businesscardBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8654180724145456904L);
    }

    public String shopid;

    public CacheType cacheType;
    public String apiUrl;

    public Shop_businesscardBin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 960434)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 960434);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        // getRequest parses this field, so assigning a different apiUrl before calling it changes
        // where the request goes.
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_businesscard.bin";
    }

    public CacheableResource<BusinessCardDO> getRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9350227)) {
            return (CacheableResource<BusinessCardDO>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9350227);
        }
        Uri.Builder builder = Uri.parse(this.apiUrl).buildUpon();
        // Without shopid, the URL carries no query string at all.
        if (this.shopid != null) {
            builder.appendQueryParameter("shopid", this.shopid);
        }
        return DataRequest.createGet(builder.build().toString(), this.cacheType, BusinessCardDO.DECODER);
    }
}
