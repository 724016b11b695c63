/*
 * Request model for a call that takes no input fields; it exposes only a TTGetCX apiReturn slot.
 * The constructors keep the usual PatchProxy check, but the JSON constructor's call to
 * initParamWithJSON reads nothing.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTGetCX;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetCXTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTGetCX apiReturn;

    public GetCXTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5cfa22d60ce04589c98079c88fbb554b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5cfa22d60ce04589c98079c88fbb554b", new Class[0], Void.TYPE);
        }
    }

    public GetCXTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "f16cba568a1b08ff9e41a998a71f64a1", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "f16cba568a1b08ff9e41a998a71f64a1", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    /**
     * No PatchProxy check and an empty body, so this method cannot be redirected, ignores its
     * argument and accepts null.
     */
    @Override
    public void initParamWithJSON(JSONObject json) {
    }

}
