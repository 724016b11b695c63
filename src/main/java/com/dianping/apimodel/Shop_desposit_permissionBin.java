/*
 * Builds a GET request for the shop_desposit_permission endpoint. The constructor forms apiUrl
 * from ApiCacheManager's base URL, and the caller sets shopId. getRequest adds shopId when it is
 * non-null and passes the URL to DataRequest.createGet with the ImOrderPermissionDO decoder.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ImOrderPermissionDO;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_desposit_permissionBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-5013588012931828439L);
    }

    /**
     * 商户Id
     */
    public String shopId;

    public CacheType cacheType;
    public String apiUrl;

    public Shop_desposit_permissionBin() {
        // A registered patch replaces the constructor, leaving apiUrl and cacheType unset.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 111452)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 111452);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_desposit_permission.bin";
    }

    public CacheableResource<ImOrderPermissionDO> getRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7278851)) {
            return (CacheableResource<ImOrderPermissionDO>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7278851);
        }
        Uri.Builder builder = Uri.parse(this.apiUrl).buildUpon();
        // The key is the camel-case shopId, so shopId 5 gives ?shopId=5; a null shopId sends no
        // query string.
        if (this.shopId != null) {
            builder.appendQueryParameter("shopId", this.shopId);
        }
        return DataRequest.createGet(builder.build().toString(), this.cacheType, ImOrderPermissionDO.DECODER);
    }
}
