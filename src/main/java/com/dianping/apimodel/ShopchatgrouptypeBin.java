/*
 * Builds a cacheable GET request with no parameters to shopchatgrouptype.bin under dzim/message
 * and decodes the response into ChatGroupTypeDTO. The constructor fixes the URL and NORMAL
 * caching, and getRequest reads both when called.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ChatGroupTypeDTO;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class ShopchatgrouptypeBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public String apiUrl;

    public CacheType cacheType;

    static {
        a.c(3134069832812340615L);
    }

    public ShopchatgrouptypeBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ShopchatgrouptypeBin.changeQuickRedirect;
        // A supported patch redirect replaces the constructor body, leaving apiUrl and cacheType
        // null.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 358212)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 358212);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/dzim/message/shopchatgrouptype.bin";
    }

    public CacheableResource<ChatGroupTypeDTO> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ShopchatgrouptypeBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15095104)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15095104);
        }
        // The URL passes through Uri unchanged, and cacheType is handed on as is to
        // DataRequest.createGet, so a caller who sets cacheType before this call chooses the value
        // used.
        return DataRequest.createGet(Uri.parse(this.apiUrl).buildUpon().build().toString(), this.cacheType, ChatGroupTypeDTO.DECODER);
    }
}
