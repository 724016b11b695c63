/*
 * Collects four inputs from JSON, the strings data, method and url plus the int cacheType, and
 * reserves apiReturn for a TTMapi. The JSON constructor calls initParamWithJSON, which fills all
 * four fields in one pass unless PatchProxy dispatches the call elsewhere. The fields have no
 * initializers, so nothing resets the values set during construction.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTMapi;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class MapiTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public MapiTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edc5438fd25879bf24fb32212e167fb5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edc5438fd25879bf24fb32212e167fb5", new Class[0], Void.TYPE);
        }
    }

    public MapiTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "e69da7d82f155925312859b43debc3df", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "e69da7d82f155925312859b43debc3df", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    public String data;
    public int cacheType;
    public String method;
    public String url;
    public TTMapi apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "d2bff3fd1b8b6270031bce1cb367094f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "d2bff3fd1b8b6270031bce1cb367094f", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
                // Each key is read on its own, so an absent key yields "" or 0 for that field
                // only. For example, {"url":"x"} gives url "x", data "", method "" and cacheType
                // 0.
                this.data = json.optString("data");
                // optInt coerces a numeric string, so "2" becomes 2. A missing or non-numeric
                // value becomes 0.
                this.cacheType = json.optInt("cacheType");
                this.method = json.optString("method");
                this.url = json.optString("url");
        }
		
    }
}
