/*
 * Request model with no input fields; it carries just a TTContactList apiReturn slot. Either
 * constructor may be taken over by a patch, and otherwise the JSON one calls an initParamWithJSON
 * that reads nothing.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTContactList;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetContactListTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;

    public TTContactList apiReturn;

    public GetContactListTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "15d7ce6e8ba5f71fd798a0599face283", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "15d7ce6e8ba5f71fd798a0599face283", new Class[0], Void.TYPE);
        }
    }

    public GetContactListTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "39ba6468fcb15e579a7395ecefa23199", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "39ba6468fcb15e579a7395ecefa23199", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }
    }

    /**
     * Takes no fields from the argument and makes no PatchProxy check, so passing null or any
     * object changes nothing.
     */
    @Override
    public void initParamWithJSON(JSONObject json) {
    }

}
