/*
 * Builds a GET request that updates a robot auto-reply status. Callers set immerchantid,
 * imclientid and status. getRequest encodes the non-null values as query parameters, in that
 * order, and hands the URL to DataRequest.createGet with the ImNativeOperateResponse decoder. The
 * update travels entirely in the query string of a GET.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ImNativeOperateResponse;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class ReplyrobotstatusupdateBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-6736933016522317232L);
    }

    /**
     * 商家id
     */
    public String immerchantid;
    /**
     * 客户端id
     */
    public String imclientid;
    /**
     * 状态
     */
    public Integer status;

    public CacheType cacheType;
    public String apiUrl;

    public ReplyrobotstatusupdateBin() {
        // A registered patch runs instead of this constructor, and the early return leaves
        // cacheType and apiUrl unset.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1185429)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1185429);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = "http://api.example/dzim/consult/reply/robot/status/update.bin";
    }

    public CacheableResource<ImNativeOperateResponse> getRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 369754)) {
            return (CacheableResource<ImNativeOperateResponse>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 369754);
        }
        // The literal is parsed here, so apiUrl has no effect on the request.
        Uri.Builder builder = Uri.parse("http://api.example/dzim/consult/reply/robot/status/update.bin").buildUpon();
        if (this.immerchantid != null) {
            builder.appendQueryParameter("immerchantid", this.immerchantid);
        }
        if (this.imclientid != null) {
            builder.appendQueryParameter("imclientid", this.imclientid);
        }
        // status is sent as its decimal string, so 0 gives status=0; a null status is left out.
        if (this.status != null) {
            builder.appendQueryParameter("status", this.status.toString());
        }
        return DataRequest.createGet(builder.build().toString(), this.cacheType, ImNativeOperateResponse.DECODER);
    }
}
