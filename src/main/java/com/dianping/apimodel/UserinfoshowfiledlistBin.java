/*
 * Builds a GET request that lists user-info fields for a shop and a user, and decodes the reply as
 * UserInfoFiledDO. The caller sets shopid and userid, then calls getRequest, which uses the NORMAL
 * cacheType from the constructor unless the caller changes it first. getRequest parses its own URL
 * literal rather than reading apiUrl.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.UserInfoFiledDO;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class UserinfoshowfiledlistBin {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String shopid;
    public String userid;
    public CacheType cacheType;
    public String apiUrl;

    static {
        a.c(-2663676707267266111L);
    }

    public UserinfoshowfiledlistBin() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserinfoshowfiledlistBin.changeQuickRedirect;
        // If PatchProxy supports this id, the dispatched call runs instead and both fields below
        // stay unset.
        if (PatchProxy.isSupport(args,this,changeQuickRedirect, 1007782)) {
            PatchProxy.accessDispatch(args,this,changeQuickRedirect, 1007782);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl="https://mapi.dianping.com/merchant/im/userinfo/showfiledlist.bin";
    }

    public CacheableResource<UserInfoFiledDO> getRequest() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UserinfoshowfiledlistBin.changeQuickRedirect;
        if (PatchProxy.isSupport(args,this,changeQuickRedirect, 4045036)) {
            return (CacheableResource) PatchProxy.accessDispatch(args,this,changeQuickRedirect, 4045036);
        }
        Uri.Builder buildUpon = Uri.parse("https://mapi.dianping.com/merchant/im/userinfo/showfiledlist.bin").buildUpon();
        // Null ids are omitted, so with only userid "7" set, the URL ends in ?userid=7.
        if (this.shopid != null) {
            buildUpon.appendQueryParameter("shopid", this.shopid);
        }
        if (this.userid != null) {
            buildUpon.appendQueryParameter("userid", this.userid);
        }
        // The cacheType passed is whatever the field holds now, which is null if the constructor
        // body was skipped.
        return DataRequest.createGet(buildUpon.build().toString(), this.cacheType, UserInfoFiledDO.DECODER);
    }
}
