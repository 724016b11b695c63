/*
 * Reads a single "action" string from a JSONObject into a public field, either via the JSON
 * constructor or initParamWithJSON, and holds a TTSubscribe result slot. Each constructor and the
 * parser may be redirected through PatchProxy when isSupport reports a match for the static
 * changeQuickRedirect.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTSubscribe;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SubscribeTitans implements InitAPIModel {

    /**
     * Static, so it applies to every instance; null by default and passed to each PatchProxy
     * check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String action;
    public SubscribeTitans() {
        // When not dispatched, action and apiReturn remain null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "693b412f4951dc5334420c45085731b4", 4611686018427387904L, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "693b412f4951dc5334420c45085731b4", new Class[0], Void.TYPE);
    }

    public SubscribeTitans(JSONObject json) {
        // If dispatched, initParamWithJSON is never reached from this constructor, so action is
        // set only if the dispatched code does it.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "ae2c0fdac84d87be12581bd1647882d0",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "ae2c0fdac84d87be12581bd1647882d0",new Class[]{JSONObject.class}, Void.TYPE);
        else
            initParamWithJSON(json);
    }
    /**
     * Typed as TTSubscribe rather than TTResult; it has no initializer and is not assigned in this
     * class.
     */
    public TTSubscribe apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        // Only the else branch parses, so a dispatched call leaves action untouched by this code.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "22a4b47efd436324d53f4fe5639fe250",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "22a4b47efd436324d53f4fe5639fe250",new Class[]{JSONObject.class}, Void.TYPE);
        else {
            // Null input is skipped rather than throwing, so action keeps its previous value.
            if(json != null) {
                // A missing "action" key gives an empty string, so after this line action is never
                // null; a repeated call replaces it.
                this.action = json.optString("action");
            }
        }
    }
}
