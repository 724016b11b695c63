/*
 * Builds a cacheable GET request for the merchant guess-like query. Callers set shopid and userId,
 * and may change cacheType. getRequest then appends each non-null value as a query parameter and
 * hands the URL to DataRequest.createGet with the MerchantGuessLikeDO decoder.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.MerchantGuessLikeDO;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class QueryguesslikeBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4609192045342644731L);
    }

    public String shopid;

    public String userId;

    public CacheType cacheType;
    public String apiUrl;

    public QueryguesslikeBin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12559523)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12559523);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = "https://api.example/dzim/message/merchant/queryguesslike.bin";
    }

    public CacheableResource<MerchantGuessLikeDO> getRequest() {
        // A registered patch supplies the whole result, and the URL building below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5081789)) {
            return (CacheableResource<MerchantGuessLikeDO>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5081789);
        }
        // The base address is parsed from a literal, so apiUrl is not read here.
        Uri.Builder builder = Uri.parse("https://api.example/dzim/message/merchant/queryguesslike.bin").buildUpon();
        // Parameters appear in the order of these checks, and appendQueryParameter percent-encodes
        // each value: shopid 12 and userId u1 give ?shopid=12&userId=u1.
        if (this.shopid != null) {
            builder.appendQueryParameter("shopid", this.shopid);
        }
        if (this.userId != null) {
            builder.appendQueryParameter("userId", this.userId);
        }
        return DataRequest.createGet(builder.build().toString(), this.cacheType, MerchantGuessLikeDO.DECODER);
    }
}
