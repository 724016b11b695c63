/*
 * Request model without input fields whose only data member is a TTCityInfo apiReturn slot. The
 * JSON constructor runs its PatchProxy check and then calls an empty initParamWithJSON.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTCityInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetCityInfoTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTCityInfo apiReturn;

    public GetCityInfoTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "98d64ffb7014b3464632b7badb39ea5a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "98d64ffb7014b3464632b7badb39ea5a", new Class[0], Void.TYPE);
        }
    }

    public GetCityInfoTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "db16638e378a268bfba58fdf21b25eb0", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "db16638e378a268bfba58fdf21b25eb0", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    /**
     * Empty on purpose of the interface contract only: no key is read, no patch check runs, and
     * null is accepted.
     */
    @Override
    public void initParamWithJSON(JSONObject json) {
    }

}
