/*
 * Builds a cacheable GET request to the shop_msgread_update.bin endpoint and decodes the response
 * into IMSettingResult. The constructor fixes the endpoint URL and NORMAL caching. The caller then
 * sets any of the four public parameter fields and calls getRequest, which reads those fields at
 * that moment and turns each non-null one into a query parameter.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.IMSettingResult;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_msgread_updateBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String userid;

    public String shopid;

    public Integer clienttype;

    public String messageids;

    public String apiUrl;

    public CacheType cacheType;

    static {
        a.c(3221749593308353291L);
    }

    public Shop_msgread_updateBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_msgread_updateBin.changeQuickRedirect;
        // When PatchProxy reports a redirect for this constructor, the redirect runs instead and
        // the method returns early, so cacheType and apiUrl are left null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2299098)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2299098);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        // apiUrl is a public field, so a caller may replace it before calling getRequest; the path
        // is appended to whatever base URL ApiCacheManager returns at construction.
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_msgread_update.bin";
    }

    public CacheableResource<IMSettingResult> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_msgread_updateBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12464971)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12464971);
        }
        Uri.Builder buildUpon = Uri.parse(this.apiUrl).buildUpon();
        // Null fields are skipped rather than sent empty; for example, userid "12" and clienttype
        // 1 with the rest null give a URL ending in
        // shop_msgread_update.bin?userid=12&clienttype=1.
        if (this.userid != null) {
            buildUpon.appendQueryParameter("userid", this.userid);
        }
        if (this.shopid != null) {
            buildUpon.appendQueryParameter("shopid", this.shopid);
        }
        if (this.clienttype != null) {
            buildUpon.appendQueryParameter("clienttype", this.clienttype.toString());
        }
        if (this.messageids != null) {
            buildUpon.appendQueryParameter("messageids", this.messageids);
        }
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, IMSettingResult.DECODER);
    }
}
