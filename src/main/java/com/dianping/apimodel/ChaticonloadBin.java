/*
 * Describes one GET call to the chat icon load endpoint, with the response decoded into
 * IMChatUnitDO. Callers set the public id and client fields and then call getRequest. That method
 * turns each non-null field into a query parameter and passes the URL, cacheType and decoder to
 * DataRequest.createGet.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.IMChatUnitDO;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class ChaticonloadBin {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String apiUrl;
    public String clientType;
    public CacheType cacheType;
    public String imShopId;
    public String imUserId;

    static {
        // Runs once when the class is loaded, before any instance exists.
        a.c(-8855527333626972777L);
    }

    public ChaticonloadBin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16046709)) {
            PatchProxy.accessDispatch(args, this, redirect, 16046709);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = "https://m.service.example/dzim/message/chat/icon/load.bin";
    }

    public CacheableResource<IMChatUnitDO> getRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 4451674)) {
            return (CacheableResource) PatchProxy.accessDispatch(args, this, redirect, 4451674);
        }
        Uri.Builder buildUpon = Uri.parse("https://m.service.example/dzim/message/chat/icon/load.bin").buildUpon();
        String shopId = this.imShopId;
        // Null fields are left out of the query rather than sent empty; with only imUserId set to
        // "7", the URL ends in ?imUserId=7.
        if (shopId != null) {
            buildUpon.appendQueryParameter("imShopId", shopId);
        }
        String userId = this.imUserId;
        if (userId != null) {
            buildUpon.appendQueryParameter("imUserId", userId);
        }
        String client = this.clientType;
        if (client != null) {
            buildUpon.appendQueryParameter("clientType", client);
        }
        // cacheType is read at call time, so a change made after construction takes effect here.
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, IMChatUnitDO.DECODER);
    }
}
