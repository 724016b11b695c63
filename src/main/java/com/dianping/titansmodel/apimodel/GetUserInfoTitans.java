/*
 * Holds a TTUserInfo in apiReturn and takes no input parameters. initParamWithJSON is empty, so
 * the JSON constructor ignores the object it receives. Each constructor asks PatchProxy.isSupport
 * first; when the answer is true, accessDispatch replaces the constructor's own body.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTUserInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetUserInfoTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public GetUserInfoTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "59f24c28710bf3d20bf5d0491dde07a1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "59f24c28710bf3d20bf5d0491dde07a1", new Class[0], Void.TYPE);
        }
    }

    public GetUserInfoTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "9c886a146fc241a02615323559df1683", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "9c886a146fc241a02615323559df1683", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    /**
     * Nothing in this class assigns this field, so it is still null after either constructor
     * finishes and must be set from outside the class.
     */
    public TTUserInfo apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {

    }
}
