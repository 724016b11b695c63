/*
 * Carries a TTResult in apiReturn and no input parameters. Its initParamWithJSON does nothing, so
 * constructing it from JSON gives the same state as the no-argument constructor. Both constructors
 * call accessDispatch instead of their body when PatchProxy.isSupport returns true.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class ReadyTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ReadyTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "819003328dac451dfd626019dba80b51", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "819003328dac451dfd626019dba80b51", new Class[0], Void.TYPE);
        }
    }

    public ReadyTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "4ae7dacb2b028c1549f5e00eb247d1ec", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "4ae7dacb2b028c1549f5e00eb247d1ec", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    /**
     * Nothing in this class assigns this field, so it stays null after construction until other
     * code sets it.
     */
    public TTResult apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {

    }
}
