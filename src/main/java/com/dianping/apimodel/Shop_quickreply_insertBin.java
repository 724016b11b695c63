/*
 * Builds a POST request to shop_quickreply_insert.bin and decodes the response into
 * QuickReplyOperateResultDo. Unlike the GET builders, it holds no cacheType and does not put
 * parameters in the URL; it passes them as a key/value array to
 * DataRequest.createPostWithCallback.
 */
package com.dianping.apimodel;

import com.dianping.models.QuickReplyOperateResultDo;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_quickreply_insertBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String quickreplyname;

    public String apiUrl;

    static {
        a.c(-8310517847637738939L);
    }

    public Shop_quickreply_insertBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_quickreply_insertBin.changeQuickRedirect;
        // When a patch redirect is supported it runs instead, and apiUrl is not set.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1353305)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1353305);
            return;
        }
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_quickreply_insert.bin";
    }

    public CacheableResource<QuickReplyOperateResultDo> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_quickreply_insertBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16190744)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16190744);
        }
        // Parameters are collected as a key followed by its value, so the array length is always
        // even. quickreplyname "Thanks" gives {"quickreplyname", "Thanks"}, and a null name gives
        // an empty array, which posts no parameters.
        ArrayList arrayList = new ArrayList();
        if (this.quickreplyname != null) {
            arrayList.add("quickreplyname");
            arrayList.add(this.quickreplyname);
        }
        return DataRequest.createPostWithCallback(this.apiUrl, QuickReplyOperateResultDo.DECODER, (String[]) arrayList.toArray(new String[arrayList.size()]));
    }
}
