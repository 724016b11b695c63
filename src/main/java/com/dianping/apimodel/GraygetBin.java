/*
 * Describes a GET call to the merchant gray endpoint, with the response decoded into
 * ImCommonResponseDO. Callers fill clienttype, type and shopid. getRequest then adds each non-null
 * one as a query parameter on a fixed URL and returns DataRequest.createGet with the current
 * cacheType.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ImCommonResponseDO;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class GraygetBin {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String apiUrl;
    /**
     * Boxed so that null means the parameter is omitted; when set, it is sent as its decimal
     * string, so 2 becomes clienttype=2.
     */
    public Integer clienttype;
    public CacheType cacheType;
    public String shopid;
    public String type;

    static {
        a.c(-5886252405811740913L);
    }

    public GraygetBin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // A supporting patch redirect replaces the whole constructor, leaving both defaults unset.
        if (PatchProxy.isSupport(args, this, redirect, 11856566)) {
            PatchProxy.accessDispatch(args, this, redirect, 11856566);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = "https://mapi.service.example/dzim/message/merchant/gray/get.bin";
    }

    public CacheableResource<ImCommonResponseDO> getRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3906179)) {
            return (CacheableResource) PatchProxy.accessDispatch(args, this, redirect, 3906179);
        }
        // Parameters are appended in the order clienttype, type, shopid, so setting them to 1, "a"
        // and "9" gives the query clienttype=1&type=a&shopid=9.
        Uri.Builder buildUpon = Uri.parse("https://mapi.service.example/dzim/message/merchant/gray/get.bin").buildUpon();
        Integer client = this.clienttype;
        if (client != null) {
            buildUpon.appendQueryParameter("clienttype", client.toString());
        }
        String grayType = this.type;
        if (grayType != null) {
            buildUpon.appendQueryParameter("type", grayType);
        }
        String shop = this.shopid;
        if (shop != null) {
            buildUpon.appendQueryParameter("shopid", shop);
        }
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, ImCommonResponseDO.DECODER);
    }
}
