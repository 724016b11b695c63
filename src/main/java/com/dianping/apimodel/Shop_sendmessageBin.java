/*
 * Builds a POST request to shop_sendmessage.bin and decodes the response into SimpleMsg, with no
 * cache type involved. The caller sets any of ten public parameter fields, which mix Integer and
 * String. getRequest turns each non-null field into a key/value pair and hands the flat array to
 * DataRequest.createPostWithCallback. Fields are read at call time and left unchanged, so the same
 * object can build repeated sends.
 */
package com.dianping.apimodel;

import com.dianping.model.SimpleMsg;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import unnamed.ApiCacheManager;
import unnamed.CacheableResource;
import unnamed.DataRequest;

public final class Shop_sendmessageBin {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Integer userfirst;

    public Integer apptype;

    public Integer type;

    public String shopid;

    public String userid;

    public String message;

    public Integer shoptype;

    public String extradata;

    public String cx;

    public String source;

    public String apiUrl;

    static {
        a.c(8166311031714491916L);
    }

    public Shop_sendmessageBin() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_sendmessageBin.changeQuickRedirect;
        // When a patch redirect is supported it runs instead, and apiUrl stays unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3096240)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3096240);
            return;
        }
        this.apiUrl = ApiCacheManager.getInstance().getBaseUrl() + "/general/platform/dzim/shell/shop_sendmessage.bin";
    }

    public CacheableResource<SimpleMsg> getRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = Shop_sendmessageBin.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7870661)) {
            return (CacheableResource) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7870661);
        }
        // Pairs are added in a fixed order, each key directly followed by its value, so keys sit
        // at even indexes whichever fields are skipped.
        ArrayList arrayList = new ArrayList();
        // Integer fields are sent as decimal strings; for example, type 1, shopid "88" and message
        // "hi" with everything else null give {"type", "1", "shopid", "88", "message", "hi"}.
        if (this.userfirst != null) {
            arrayList.add("userfirst");
            arrayList.add(this.userfirst.toString());
        }
        if (this.apptype != null) {
            arrayList.add("apptype");
            arrayList.add(this.apptype.toString());
        }
        if (this.type != null) {
            arrayList.add("type");
            arrayList.add(this.type.toString());
        }
        if (this.shopid != null) {
            arrayList.add("shopid");
            arrayList.add(this.shopid);
        }
        if (this.userid != null) {
            arrayList.add("userid");
            arrayList.add(this.userid);
        }
        if (this.message != null) {
            arrayList.add("message");
            arrayList.add(this.message);
        }
        if (this.shoptype != null) {
            arrayList.add("shoptype");
            arrayList.add(this.shoptype.toString());
        }
        // extradata is passed as one string with no parsing or checks here, so whatever format it
        // has is sent unchanged.
        if (this.extradata != null) {
            arrayList.add("extradata");
            arrayList.add(this.extradata);
        }
        if (this.cx != null) {
            arrayList.add("cx");
            arrayList.add(this.cx);
        }
        if (this.source != null) {
            arrayList.add("source");
            arrayList.add(this.source);
        }
        // With every field null the array is empty, and the post carries no parameters.
        return DataRequest.createPostWithCallback(this.apiUrl, SimpleMsg.DECODER, (String[]) arrayList.toArray(new String[arrayList.size()]));
    }
}
