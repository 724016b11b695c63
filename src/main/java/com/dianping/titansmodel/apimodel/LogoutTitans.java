/*
 * Holds a TTResult in apiReturn and reads no parameters. initParamWithJSON is empty, so the JSON
 * constructor discards its argument. Each constructor checks PatchProxy.isSupport and calls
 * accessDispatch in place of its body when that check returns true.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class LogoutTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public LogoutTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "798be9a1272107035678e999b8b2ac63", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "798be9a1272107035678e999b8b2ac63", new Class[0], Void.TYPE);
        }
    }

    public LogoutTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "61a770f039887535306656bcdb8e8f7f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "61a770f039887535306656bcdb8e8f7f", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    /**
     * Never assigned in this class, so it remains null after construction until code elsewhere
     * sets it.
     */
    public TTResult apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {

    }
}
