/*
 * Holds the parameters of an action sheet request, copied out of a JSONObject into three public
 * string fields, beside an apiReturn slot typed TTActionSheet. The JSON constructor passes its
 * argument to initParamWithJSON, the InitAPIModel entry point, so both routes fill the fields the
 * same way. The no-argument constructor leaves the fields null until that method is called. Each
 * constructor and the parser first asks Robust's PatchProxy whether a patch takes the call over.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTActionSheet;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class ActionSheetTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTActionSheet apiReturn;

    /**
     * 取消按钮
     */
    public String cancelButton;

    /**
     * 选项
     */
    public String selections;

    /**
     * 标题
     */
    public String title;

    public ActionSheetTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "69b5f48aeb995791d01d4029bab92fd2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "69b5f48aeb995791d01d4029bab92fd2", new Class[0], Void.TYPE);
        }
    }

    public ActionSheetTitans(JSONObject json) {
        // If a patch handles this constructor, initParamWithJSON is never reached and filling the
        // fields is left to the patch.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "b098e566d0df3dcbfb940478d54c1231", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "b098e566d0df3dcbfb940478d54c1231", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "3bf67ee195a3ec54bb87dc0c692d7607", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "3bf67ee195a3ec54bb87dc0c692d7607", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // A null argument changes nothing. Otherwise all three fields are overwritten, and
        // optString gives an empty string rather than null for a missing key.
        if (json != null) {

            // 取消按钮
            this.cancelButton = json.optString("cancelButton");

            // 选项
            this.selections = json.optString("selections");

            // 标题
            this.title = json.optString("title");
        }
    }

}
