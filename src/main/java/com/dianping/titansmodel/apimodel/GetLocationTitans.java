/*
 * Request model with no input fields, exposing a TTLocation apiReturn slot only. The JSON
 * constructor checks PatchProxy and, when no patch handles it, calls an initParamWithJSON that
 * reads nothing.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTLocation;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetLocationTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTLocation apiReturn;

    public GetLocationTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae11c2bfe8e62838864ab1608544d271", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae11c2bfe8e62838864ab1608544d271", new Class[0], Void.TYPE);
        }
    }

    public GetLocationTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "8ddaf4adfcc8af34487477c980381a2f", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "8ddaf4adfcc8af34487477c980381a2f", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    /**
     * Reads nothing and cannot be redirected by a patch, since it makes no PatchProxy call, so any
     * argument, null included, has no effect.
     */
    @Override
    public void initParamWithJSON(JSONObject json) {
    }

}
