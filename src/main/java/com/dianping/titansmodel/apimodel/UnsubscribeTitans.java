/*
 * Reads a single "action" string from a JSONObject into a public field, either at construction or
 * through initParamWithJSON, and holds a TTResult slot. Before its own body runs, each entry point
 * checks PatchProxy.isSupport against the static redirect and, on a match, defers to
 * PatchProxy.accessDispatch.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class UnsubscribeTitans implements InitAPIModel {

    /**
     * A class-wide redirect, null unless assigned, read by every isSupport call here.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String action;
    public UnsubscribeTitans() {
        // On the plain path nothing is set, so action and apiReturn stay null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8482fc5f3f81c663759282b84a19835f", 4611686018427387904L, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8482fc5f3f81c663759282b84a19835f", new Class[0], Void.TYPE);
    }

    public UnsubscribeTitans(JSONObject json) {
        // The parse runs only in the else branch, so a dispatched constructor skips it.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "6deab3a82ad6b07effd533a2b362ba3a",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "6deab3a82ad6b07effd533a2b362ba3a",new Class[]{JSONObject.class}, Void.TYPE);
        else
            initParamWithJSON(json);
    }
    /**
     * Has no initializer and is never written in this class, so new objects hold null here.
     */
    public TTResult apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        // Parsing happens only when isSupport returns false.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "064b6456865d746045c9bb89f77dbf42",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "064b6456865d746045c9bb89f77dbf42",new Class[]{JSONObject.class}, Void.TYPE);
        else {
            // Ignoring a null JSON means no exception and no change to action.
            if(json != null) {
                // With {"action":"x"} action becomes "x"; with no such key it becomes an empty
                // string, not null.
                this.action = json.optString("action");
            }
        }
    }
}
