/*
 * Builds a GET request that queries a robot auto-reply status. Callers set immerchantid and
 * imclientid. getRequest appends each non-null value as a query parameter and passes the URL, with
 * the RobotAutoReplayStatuVO decoder, to DataRequest.createGet.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.RobotAutoReplayStatuVO;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class ReplyrobotstatusqueryBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(7210504951505149351L);
    }

    /**
     * 商家id
     */
    public String immerchantid;

    /**
     * 客户端id
     */
    public String imclientid;

    public CacheType cacheType;
    public String apiUrl;

    public ReplyrobotstatusqueryBin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3743697)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3743697);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        // apiUrl is set for callers to read, but getRequest parses its own copy of the address.
        this.apiUrl = "http://api.example/dzim/consult/reply/robot/status/query.bin";
    }

    public CacheableResource<RobotAutoReplayStatuVO> getRequest() {
        // If a patch handles this method, its result is returned as is and no URL is built.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3214164)) {
            return (CacheableResource<RobotAutoReplayStatuVO>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3214164);
        }
        Uri.Builder builder = Uri.parse("http://api.example/dzim/consult/reply/robot/status/query.bin").buildUpon();
        // Both ids are optional; with only imclientid set, the query is ?imclientid= followed by
        // its value.
        if (this.immerchantid != null) {
            builder.appendQueryParameter("immerchantid", this.immerchantid);
        }
        if (this.imclientid != null) {
            builder.appendQueryParameter("imclientid", this.imclientid);
        }
        return DataRequest.createGet(builder.build().toString(), this.cacheType, RobotAutoReplayStatuVO.DECODER);
    }
}
