/*
 * Builds a GET request for the quick-edit endpoint from whichever of shopid, userid, type and text
 * the caller has set, and decodes the reply as ImCommonResponseDO. The caller fills the public
 * fields, may change cacheType, then calls getRequest, which reads the fields at that moment.
 * getRequest parses its own URL literal, so apiUrl has no effect on the request.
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

public final class UserinfoquickeditBin {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String shopid;
    public String userid;
    public String text;
    public Integer type;
    public CacheType cacheType;
    public String apiUrl;

    static {
        a.c(7179677097306573632L);
    }

    public UserinfoquickeditBin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserinfoquickeditBin.changeQuickRedirect;
        // When PatchProxy supports this id, the dispatched call replaces the body, and cacheType
        // and apiUrl stay null.
        if (PatchProxy.isSupport(args,this,changeQuickRedirect, 4285497)) {
            PatchProxy.accessDispatch(args,this,changeQuickRedirect, 4285497);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl="https://mapi.dianping.com/merchant/im/userinfo/quickedit.bin";
    }

    public CacheableResource<ImCommonResponseDO> getRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserinfoquickeditBin.changeQuickRedirect;
        if (PatchProxy.isSupport(args,this,changeQuickRedirect, 1626220)) {
            return (CacheableResource) PatchProxy.accessDispatch(args,this,changeQuickRedirect, 1626220);
        }
        Uri.Builder buildUpon = Uri.parse("https://mapi.dianping.com/merchant/im/userinfo/quickedit.bin").buildUpon();
        // Each null field is left out of the query, and appendQueryParameter percent-encodes
        // values, so a text of "a b" is sent as text=a%20b.
        if (this.shopid != null) {
            buildUpon.appendQueryParameter("shopid", this.shopid);
        }
        if (this.userid != null) {
            buildUpon.appendQueryParameter("userid", this.userid);
        }
        if (this.type != null) {
            // An Integer type of 3 is appended as type=3.
            buildUpon.appendQueryParameter("type", this.type.toString());
        }
        if (this.text != null) {
            buildUpon.appendQueryParameter("text", this.text);
        }
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, ImCommonResponseDO.DECODER);
    }
}
