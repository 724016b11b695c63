/*
 * Reads six string inputs from JSON: title, message, text, placeholder, okButton and cancelButton.
 * It reserves apiReturn for a TTPrompt. The JSON constructor calls initParamWithJSON, which fills
 * every string in one pass unless PatchProxy dispatches that call. The constructor and the method
 * each have their own isSupport check, so either one can be redirected independently.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTPrompt;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class PromptTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PromptTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e5b269ed5a7906f520972c58f582a8cd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e5b269ed5a7906f520972c58f582a8cd", new Class[0], Void.TYPE);
        }
    }

    public PromptTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "6113a1dffce9ba62bb25204b14f58b6e", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "6113a1dffce9ba62bb25204b14f58b6e", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    public String cancelButton;
    public String okButton;
    public String placeholder;
    public String text;
    public String message;
    public String title;
    public TTPrompt apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "b88d6ef1919a45603ad335c9a82922f8", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "b88d6ef1919a45603ad335c9a82922f8", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
                // These are six independent optString reads, and any omitted key becomes "". For
                // example, {"title":"T"} yields title "T" and "" for the other five fields. A null
                // json skips the block and leaves all six fields null.
                this.cancelButton = json.optString("cancelButton");
                this.okButton = json.optString("okButton");
                this.placeholder = json.optString("placeholder");
                this.text = json.optString("text");
                this.message = json.optString("message");
                this.title = json.optString("title");
        }
		
    }
}
