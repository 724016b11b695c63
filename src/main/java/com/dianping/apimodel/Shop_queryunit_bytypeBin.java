/*
 * Builds a cacheable GET request to shop_queryunit_bytype.bin and decodes the response into
 * ImSendGroupDo. The constructor sets the endpoint and NORMAL caching. The caller fills any of the
 * six parameter fields and calls getRequest, which appends each non-null one as a query parameter
 * in the fixed order shown. start and limit are sent exactly as given, with no range checks here.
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

public final class Shop_queryunit_bytypeBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer unittype;

    public String userid;

    public String shopid;

    public Integer shoptype;

    public Integer start;

    public Integer limit;

    public String apiUrl;

    public CacheType cacheType;

    static {
        a.c(2535783543862806510L);
    }

    public Shop_queryunit_bytypeBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_queryunit_bytypeBin.changeQuickRedirect;
        // A patch redirect, if supported, replaces the constructor body and leaves cacheType and
        // apiUrl unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12909075)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12909075);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_queryunit_bytype.bin";
    }

    public CacheableResource<ImSendGroupDo> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_queryunit_bytypeBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14975482)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14975482);
        }
        // apiUrl is parsed as it stands when getRequest runs, so a URL the caller has replaced
        // takes effect; each call builds a fresh request, and the fields are not cleared
        // afterwards.
        Uri.Builder buildUpon = Uri.parse(this.apiUrl).buildUpon();
        if (this.unittype != null) {
            buildUpon.appendQueryParameter("unittype", this.unittype.toString());
        }
        if (this.userid != null) {
            buildUpon.appendQueryParameter("userid", this.userid);
        }
        if (this.shopid != null) {
            buildUpon.appendQueryParameter("shopid", this.shopid);
        }
        if (this.shoptype != null) {
            buildUpon.appendQueryParameter("shoptype", this.shoptype.toString());
        }
        // Integers become decimal strings through toString; for example, unittype 2, start 0 and
        // limit 20 with the other fields null give ?unittype=2&start=0&limit=20, and the zero
        // start is still sent because only null is skipped.
        if (this.start != null) {
            buildUpon.appendQueryParameter("start", this.start.toString());
        }
        if (this.limit != null) {
            buildUpon.appendQueryParameter("limit", this.limit.toString());
        }
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, ImSendGroupDo.DECODER);
    }
}
