/*
 * Gathers the cancel and OK button texts, message and title of a confirm request from JSON, and
 * keeps a TTConfirm apiReturn slot for the answer. The flow matches the other request models here:
 * the JSON constructor calls initParamWithJSON, the no-argument constructor leaves every field
 * null, and each method first gives a Robust patch the chance to run instead.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTConfirm;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class ConfirmTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null unless code outside this class sets it; nothing here writes it.
     */
    public TTConfirm apiReturn;

    /**
     * 取消按钮文字
     */
    public String cancelButton;

    /**
     * 确定按钮文字
     */
    public String okButton;

    /**
     * 内容
     */
    public String message;

    /**
     * 标题
     */
    public String title;

    public ConfirmTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2b359dc6799c5b3ebb4a49d61f41da6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2b359dc6799c5b3ebb4a49d61f41da6", new Class[0], Void.TYPE);
        }
    }

    public ConfirmTitans(JSONObject json) {
        // The parser call sits in the else branch, so a patched constructor decides for itself
        // whether any field is filled.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "18696c2ecc85a6e3342b41f04593766f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "18696c2ecc85a6e3342b41f04593766f", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "c073a485df8f0c8b0fbe04e86cde3c1d", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "c073a485df8f0c8b0fbe04e86cde3c1d", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // All four fields are rewritten on each call with a non-null argument, for example
        // {"title":"T"} sets title to "T" and the other three to empty strings.
        if (json != null) {

            // 取消按钮文字
            this.cancelButton = json.optString("cancelButton");

            // 确定按钮文字
            this.okButton = json.optString("okButton");

            // 内容
            this.message = json.optString("message");

            // 标题
            this.title = json.optString("title");
        }
    }

}
