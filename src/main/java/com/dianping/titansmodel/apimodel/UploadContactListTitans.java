/*
 * Holds one "extra" string read from a JSONObject plus a TTUploadContactList result slot, filled
 * through the JSON constructor or initParamWithJSON. Each constructor and the parser may be
 * diverted to PatchProxy.accessDispatch when PatchProxy.isSupport returns true for the static
 * redirect.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTUploadContactList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class UploadContactListTitans implements InitAPIModel {

    /**
     * Static and shared across instances; null by default and checked at the top of every
     * constructor and the parser.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String extra;
    public UploadContactListTitans() {
        // With no dispatch, extra and apiReturn are left null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bea376ab6ac8c166f0de4201d3977b7", 4611686018427387904L, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bea376ab6ac8c166f0de4201d3977b7", new Class[0], Void.TYPE);
    }

    public UploadContactListTitans(JSONObject json) {
        // initParamWithJSON runs only in the else branch, so a dispatched construction does not
        // parse extra.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "e3f38f20c26a5173a193c7607e8cf397",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "e3f38f20c26a5173a193c7607e8cf397",new Class[]{JSONObject.class}, Void.TYPE);
        else
            initParamWithJSON(json);
    }
    /**
     * Typed as TTUploadContactList; it has no initializer and no assignment in this class, so it
     * stays null unless a caller sets it.
     */
    public TTUploadContactList apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        // Parsing is reached only when isSupport returns false.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "b33fc24c6be7823a213df0de6f23fe38",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "b33fc24c6be7823a213df0de6f23fe38",new Class[]{JSONObject.class}, Void.TYPE);
        else {
            // A null argument does nothing, so extra keeps its prior value.
            if(json != null) {
                // A missing "extra" key sets an empty string rather than null, and calling again
                // overwrites the earlier value.
                this.extra = json.optString("extra");
            }
        }
    }
}
