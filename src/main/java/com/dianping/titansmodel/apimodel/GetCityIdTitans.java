/*
 * Request model with no parameters, holding only a TTGetCityId apiReturn slot. Both constructors
 * consult PatchProxy, and the JSON one then calls initParamWithJSON, which does nothing.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTGetCityId;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetCityIdTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTGetCityId apiReturn;

    public GetCityIdTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2d18c174122148ff09ab23d3059593af", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2d18c174122148ff09ab23d3059593af", new Class[0], Void.TYPE);
        }
    }

    public GetCityIdTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "b974235b1296b669be3114984efd9606", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "b974235b1296b669be3114984efd9606", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    /**
     * Nothing is read from the argument, and no patch check is made here, so a JSON object or null
     * leaves the instance unchanged.
     */
    @Override
    public void initParamWithJSON(JSONObject json) {
    }

}
