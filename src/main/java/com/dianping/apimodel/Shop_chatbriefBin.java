/*
 * Builds a parameterless GET request for a shop chat brief. The constructor joins
 * ApiCacheManager's base URL with the endpoint path. getRequest parses that apiUrl and passes it,
 * with cacheType and the ImShopMessage decoder, to DataRequest.createGet.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ImShopMessage;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_chatbriefBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7082055229180234280L);
    }


    public CacheType cacheType;
    public String apiUrl;

    public Shop_chatbriefBin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3014894)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3014894);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        // The base URL is captured once, so picking up a later base URL change needs a new
        // instance.
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_chatbrief.bin";
    }

    public CacheableResource<ImShopMessage> getRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4556707)) {
            return (CacheableResource<ImShopMessage>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4556707);
        }
        // No fields feed the query, so the URL is apiUrl as rebuilt by Uri.
        Uri.Builder builder = Uri.parse(this.apiUrl).buildUpon();
        return DataRequest.createGet(builder.build().toString(), this.cacheType, ImShopMessage.DECODER);
    }
}
