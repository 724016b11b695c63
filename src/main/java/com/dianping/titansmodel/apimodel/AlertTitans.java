/*
 * Carries the button, message and title of an alert request, read from JSON by initParamWithJSON,
 * with an apiReturn slot typed TTResult for the outcome. The JSON constructor delegates to that
 * parser, while the no-argument constructor leaves every field null. Robust's PatchProxy is
 * checked at the start of each of the three methods, using the shared static changeQuickRedirect,
 * and it can divert the call before the local body runs.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class AlertTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Neither constructor nor the parser assigns this field, so it stays null within this class.
     */
    public TTResult apiReturn;

    /**
     * 按钮文字
     */
    public String button;

    /**
     * 内容
     */
    public String message;

    /**
     * 标题
     */
    public String title;

    public AlertTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc819744c748b530a907775092c26c37", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc819744c748b530a907775092c26c37", new Class[0], Void.TYPE);
        }
    }

    public AlertTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "16f9861352dc26df7cce72db2e42d320", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "16f9861352dc26df7cce72db2e42d320", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "25eae056a70b39600ee556f9e627bff7", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "25eae056a70b39600ee556f9e627bff7", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Each call replaces all three strings. A value that is not a string, such as a numeric
        // message 42, is stored as its text "42".
        if (json != null) {

            // 按钮文字
            this.button = json.optString("button");

            // 内容
            this.message = json.optString("message");

            // 标题
            this.title = json.optString("title");
        }
    }

}
