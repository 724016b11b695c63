/*
 * Builds a GET request for shop chat messages. The constructor forms apiUrl from ApiCacheManager's
 * base URL, and callers fill any of ten optional filter fields. getRequest appends each non-null
 * field as a query parameter, in declaration order, then passes the URL to DataRequest.createGet
 * with the ImMessageList decoder. lastmessageid and lastmessageidstr are checked separately, so
 * when both are set, both are sent.
 */
package com.dianping.apimodel;

import android.net.Uri;

import com.dianping.dataservice.mapi.CacheType;
import com.dianping.models.ImMessageList;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_chatmessageBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8377406191013827784L);
    }

    public Integer apptype;

    public Integer status;
    /**
     * 最后消息Id
     */
    public Integer lastmessageid;
    /**
     * 最后消息Id
     */
    public String lastmessageidstr;
    /**
     * 最多加载消息数
     */
    public Integer maxnum;
    /**
     * 用户Id
     */
    public String userid;
    /**
     * 商户Id
     */
    public String shopid;

    public Integer shoptype;

    public Integer chattype;

    public String source;

    /**
     * cacheType defaults to NORMAL and is read when getRequest runs.
     */
    public CacheType cacheType;
    public String apiUrl;

    public Shop_chatmessageBin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14075191)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14075191);
            return;
        }
        this.cacheType = CacheType.NORMAL;
        // The base URL is captured once, when the object is built.
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_chatmessage.bin";
    }

    public CacheableResource<ImMessageList> getRequest() {
        // If a patch handles this call, its resource is returned and none of the fields below are
        // read.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15737483)) {
            return (CacheableResource<ImMessageList>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15737483);
        }
        Uri.Builder builder = Uri.parse(this.apiUrl).buildUpon();
        // Each check tests only for null, so a value such as 0 is still sent: status 0 gives
        // status=0.
        if (this.apptype != null) {
            builder.appendQueryParameter("apptype", this.apptype.toString());
        }
        if (this.status != null) {
            builder.appendQueryParameter("status", this.status.toString());
        }
        if (this.lastmessageid != null) {
            builder.appendQueryParameter("lastmessageid", this.lastmessageid.toString());
        }
        if (this.lastmessageidstr != null) {
            builder.appendQueryParameter("lastmessageidstr", this.lastmessageidstr);
        }
        // Order follows declaration, so setting only maxnum 30 and shopid 8 gives
        // ?maxnum=30&shopid=8.
        if (this.maxnum != null) {
            builder.appendQueryParameter("maxnum", this.maxnum.toString());
        }
        if (this.userid != null) {
            builder.appendQueryParameter("userid", this.userid);
        }
        if (this.shopid != null) {
            builder.appendQueryParameter("shopid", this.shopid);
        }
        if (this.shoptype != null) {
            builder.appendQueryParameter("shoptype", this.shoptype.toString());
        }
        if (this.chattype != null) {
            builder.appendQueryParameter("chattype", this.chattype.toString());
        }
        // source is passed as given, and appendQueryParameter percent-encodes it.
        if (this.source != null) {
            builder.appendQueryParameter("source", this.source);
        }
        return DataRequest.createGet(builder.build().toString(), this.cacheType, ImMessageList.DECODER);
    }
}
