/*
 * Reads one input from a JSON object, the string stored under "scheme", and keeps a
 * TTIsInstalledApp slot in apiReturn. The JSON constructor hands its argument to
 * initParamWithJSON, and that method does its own separate PatchProxy check. Construction and
 * parsing can therefore each be dispatched elsewhere independently. When neither is dispatched,
 * scheme comes straight from the JSON.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTIsInstalledApp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class IsInstalledAppTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public IsInstalledAppTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "821655767243b05250df55befa42e5fb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "821655767243b05250df55befa42e5fb", new Class[0], Void.TYPE);
        }
    }

    public IsInstalledAppTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "33fa0ce6ee03bea1766504fde9b8f2eb", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "33fa0ce6ee03bea1766504fde9b8f2eb", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    public String scheme;
    public TTIsInstalledApp apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "5e9753682bf7508bd1049bfe19314b6b", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "5e9753682bf7508bd1049bfe19314b6b", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
                // optString returns "" for an absent key, so {} gives scheme "" and
                // {"scheme":"abc"} gives "abc". A null json skips this line entirely, which leaves
                // scheme null, so callers see either null or a string.
                this.scheme = json.optString("scheme");
        }
		
    }
}
