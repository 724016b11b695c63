/*
 * Collects the channel, key and value of an analytics tag request from a JSONObject, with a
 * TTResult apiReturn slot alongside. Parsing happens only in initParamWithJSON, which the JSON
 * constructor calls unless a patch intercepts the constructor first. Because the parser has its
 * own PatchProxy check, a patch can replace either the constructor or the parsing step on its own.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class AnalyticsTagTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTResult apiReturn;

    /**
     * 分析渠道
     */
    public String channel;

    /**
     * 分析Key
     */
    public String key;

    /**
     * 分析值
     */
    public String value;

    public AnalyticsTagTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "889455e14e427309007626a35727fcb1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "889455e14e427309007626a35727fcb1", new Class[0], Void.TYPE);
        }
    }

    public AnalyticsTagTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "837826acaa3e0e0e6190d101fba7b2f9", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "837826acaa3e0e0e6190d101fba7b2f9", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        // When a patch supports this method, accessDispatch runs it and the early return keeps the
        // fields below from being overwritten.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "e19b0cc8badf36d1fcb1988438433bb1", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "e19b0cc8badf36d1fcb1988438433bb1", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Missing keys still reset their fields: for {"channel":"a","key":"k"} the value field
        // becomes an empty string.
        if (json != null) {

            // 分析渠道
            this.channel = json.optString("channel");

            // 分析Key
            this.key = json.optString("key");

            // 分析值
            this.value = json.optString("value");
        }
    }

}
