/*
 * Builds a GET request, with no parameters, for the shop chat-list configuration. The constructor
 * forms apiUrl from ApiCacheManager's base URL. getRequest passes that URL, cacheType and the
 * ImUserChatConfig decoder to DataRequest.createGet.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ImUserChatConfig;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_chatlist_configBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-8379501932659986403L);
    }


    public CacheType cacheType;
    public String apiUrl;

    public Shop_chatlist_configBin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16282649)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16282649);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        // The base URL is read only at construction, and getRequest uses this field as it stands.
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_chatlist_config.bin";
    }

    public CacheableResource<ImUserChatConfig> getRequest() {
        // A registered patch returns its own resource and skips the request built below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6033077)) {
            return (CacheableResource<ImUserChatConfig>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6033077);
        }
        Uri.Builder builder = Uri.parse(this.apiUrl).buildUpon();
        return DataRequest.createGet(builder.build().toString(), this.cacheType, ImUserChatConfig.DECODER);
    }
}
