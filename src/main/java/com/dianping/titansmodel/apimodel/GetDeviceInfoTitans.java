/*
 * Request model without parameters, holding only a TTDeviceInfo apiReturn slot. The constructors
 * first check PatchProxy, and the JSON constructor then calls initParamWithJSON, which has an
 * empty body.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTDeviceInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetDeviceInfoTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTDeviceInfo apiReturn;

    public GetDeviceInfoTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6cafdbd6f54459908d867036357a4f0d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6cafdbd6f54459908d867036357a4f0d", new Class[0], Void.TYPE);
        }
    }

    public GetDeviceInfoTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "79c3c3fc80cdd50e3e73b5941b3c4b47", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "79c3c3fc80cdd50e3e73b5941b3c4b47", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    /**
     * Reads no keys and has no patch check, so the JSON constructor ends with apiReturn still null
     * and the argument unused.
     */
    @Override
    public void initParamWithJSON(JSONObject json) {
    }

}
