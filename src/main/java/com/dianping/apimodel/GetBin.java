/*
 * Describes a GET call to the merchant IM user info endpoint, with the response decoded into
 * ImUserInfoDO. The constructor builds apiUrl from ApiCacheManager's base URL. getRequest appends
 * shopid and userid to it and hands the result to DataRequest.createGet.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ImUserInfoDO;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class GetBin {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String apiUrl;
    public CacheType cacheType;
    public String shopid;
    public String userid;

    static {
        a.c(-195973112797773113L);
    }

    public GetBin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11963924)) {
            PatchProxy.accessDispatch(args, this, redirect, 11963924);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        // The base URL is read once, at construction, so a later change in ApiCacheManager does
        // not reach an existing instance unless apiUrl is reassigned.
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/merchant/im/userinfo/get.bin";
    }

    public CacheableResource<ImUserInfoDO> getRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6372029)) {
            return (CacheableResource) PatchProxy.accessDispatch(args, this, redirect, 6372029);
        }
        Uri.Builder buildUpon = Uri.parse(this.apiUrl).buildUpon();
        // Unlike the other bins here, both parameters are appended with no null check, in the
        // order shopid then userid.
        buildUpon.appendQueryParameter("shopid", this.shopid).appendQueryParameter("userid", this.userid);
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, ImUserInfoDO.DECODER);
    }
}
