/*
 * Request model with no parameters; its single data member is a TTNetworkType apiReturn slot. Both
 * constructors consult PatchProxy first, and the JSON one then calls an empty initParamWithJSON.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTNetworkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetNetworkTypeTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTNetworkType apiReturn;

    public GetNetworkTypeTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1b45bc5b6d485aec744d8192b6f02a7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1b45bc5b6d485aec744d8192b6f02a7", new Class[0], Void.TYPE);
        }
    }

    public GetNetworkTypeTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "96a4731ca9182ae1cf0c0280d17f5fc9", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "96a4731ca9182ae1cf0c0280d17f5fc9", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    /**
     * The argument is ignored and no PatchProxy check runs, so the JSON constructor leaves
     * apiReturn null whatever it receives.
     */
    @Override
    public void initParamWithJSON(JSONObject json) {
    }

}
