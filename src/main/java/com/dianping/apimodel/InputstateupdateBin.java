/*
 * Builds a cacheable GET request for the merchant input-state update endpoint. Callers set
 * inputstate, touid and fromuid, and may change cacheType. They then call getRequest, which adds
 * each non-null field as a query parameter and passes the URL to DataRequest.createGet with the
 * ImCommonResponseDO decoder.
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

public final class InputstateupdateBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(1191782479512701157L);
    }

    public Integer inputstate;

    public String touid;

    public String fromuid;

    public CacheType cacheType;
    public String apiUrl;

    public InputstateupdateBin() {
        // If a patch is registered, it replaces the constructor body, and the early return skips
        // the defaults below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13746680)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13746680);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = "https://api.example/dzim/message/merchant/inputstate/update.bin";
    }

    public CacheableResource<ImCommonResponseDO> getRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5337019)) {
            return (CacheableResource<ImCommonResponseDO>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5337019);
        }
        // This parses its own literal, not apiUrl, so reassigning apiUrl does not change the URL
        // built here.
        Uri.Builder builder = Uri.parse("https://api.example/dzim/message/merchant/inputstate/update.bin").buildUpon();
        // A null field is left out of the query; an inputstate of 1 becomes inputstate=1.
        if (this.inputstate != null) {
            builder.appendQueryParameter("inputstate", this.inputstate.toString());
        }
        if (this.touid != null) {
            builder.appendQueryParameter("touid", this.touid);
        }
        if (this.fromuid != null) {
            builder.appendQueryParameter("fromuid", this.fromuid);
        }
        return DataRequest.createGet(builder.build().toString(), this.cacheType, ImCommonResponseDO.DECODER);
    }
}
