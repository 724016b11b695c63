/*
 * Describes a GET call to the merchant guess click endpoint, with the response decoded into
 * ImCommonResponseDO. Callers fill type, shopid and userid. getRequest then puts each non-null one
 * on the query string of a fixed URL and passes it with cacheType to DataRequest.createGet.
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

public final class GuessclickBin {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String apiUrl;
    public CacheType cacheType;
    public String shopid;
    /**
     * A null type leaves the parameter out of the query; otherwise Integer.toString gives its
     * value, so 3 becomes type=3.
     */
    public Integer type;
    public String userid;

    static {
        a.c(-8189687119081220357L);
    }

    public GuessclickBin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6882345)) {
            PatchProxy.accessDispatch(args, this, redirect, 6882345);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = "https://mapi.service.example/dzim/message/merchant/guessclick.bin";
    }

    public CacheableResource<ImCommonResponseDO> getRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When a patch redirect supports this method, its result is returned and no URL is built
        // here.
        if (PatchProxy.isSupport(args, this, redirect, 10909832)) {
            return (CacheableResource) PatchProxy.accessDispatch(args, this, redirect, 10909832);
        }
        Uri.Builder buildUpon = Uri.parse("https://mapi.service.example/dzim/message/merchant/guessclick.bin").buildUpon();
        Integer clickType = this.type;
        if (clickType != null) {
            buildUpon.appendQueryParameter("type", clickType.toString());
        }
        String shop = this.shopid;
        if (shop != null) {
            buildUpon.appendQueryParameter("shopid", shop);
        }
        String user = this.userid;
        if (user != null) {
            // Parameters go in the order type, shopid, userid, so type 1 and userid "5" with a
            // null shopid yield ?type=1&userid=5.
            buildUpon.appendQueryParameter("userid", user);
        }
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, ImCommonResponseDO.DECODER);
    }
}
