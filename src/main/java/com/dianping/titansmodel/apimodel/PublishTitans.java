/*
 * Parses two string inputs, "data" and "action", and keeps a TTResult slot in apiReturn. The JSON
 * constructor hands its argument to initParamWithJSON. That method and each constructor first
 * check PatchProxy.isSupport and call accessDispatch in place of their body when it returns true.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class PublishTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PublishTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9f1de932358dd7ce44d97ad592e6d471", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9f1de932358dd7ce44d97ad592e6d471", new Class[0], Void.TYPE);
        }
    }

    public PublishTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "83a5c56a5711997b3d51a4a8642f7891", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "83a5c56a5711997b3d51a4a8642f7891", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    public String data;
    public String action;
    public TTResult apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "cce92e272752d748b4a695053c1c474b", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "cce92e272752d748b4a695053c1c474b", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
                // Each read falls back to "" when its key is absent, so {"action":"a"} gives
                // action "a" and data "". A null json leaves both fields null.
                this.data = json.optString("data");
                this.action = json.optString("action");
        }
		
    }
}
