/*
 * Holds a token and a new token read from a JSONObject, via the JSON constructor or a direct
 * initParamWithJSON call. Both constructors and the parser first test PatchProxy.isSupport with
 * the shared static changeQuickRedirect and, when that is true, run PatchProxy.accessDispatch in
 * place of their body.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class UpdateAccountTitans implements InitAPIModel {

    /**
     * One static value for all instances, null by Java default, passed into each dispatch check.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String newtoken;
    public String token;
    public UpdateAccountTitans() {
        // If not dispatched, newtoken, token and apiReturn all remain null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be86d656b6a3345fa26144304d44c306", 4611686018427387904L, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be86d656b6a3345fa26144304d44c306", new Class[0], Void.TYPE);
    }

    public UpdateAccountTitans(JSONObject json) {
        // Dispatching here bypasses initParamWithJSON, so the tokens may stay null after
        // construction.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "caf0069c06744bb0f1e38007e7bdd1bf",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "caf0069c06744bb0f1e38007e7bdd1bf",new Class[]{JSONObject.class}, Void.TYPE);
        else
            initParamWithJSON(json);
    }
    /**
     * Not assigned in this class and without an initializer, so it starts null.
     */
    public TTResult apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        // Only the non-dispatched branch reads the JSON.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "4bf4498fb98e9c875cf44d6ea0bd0eed",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "4bf4498fb98e9c875cf44d6ea0bd0eed",new Class[]{JSONObject.class}, Void.TYPE);
        else {
            // A null JSON is skipped, keeping any tokens already stored.
            if(json != null) {
                // Each key is read on its own, and a missing one yields an empty string; for
                // example {"token":"t"} leaves newtoken empty and token "t".
                this.newtoken = json.optString("newtoken");
                this.token = json.optString("token");
            }
        }
    }
}
