/*
 * Keeps a TTVersion in apiReturn and takes no inputs. Its initParamWithJSON does nothing, so
 * building it from JSON gives the same state as the no-argument constructor. Both constructors run
 * their body only when PatchProxy.isSupport returns false; otherwise accessDispatch is called with
 * the same arguments.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTVersion;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class GetVersionTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public GetVersionTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f067dc049a4c3b422cd1c3bbd27b4bc0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f067dc049a4c3b422cd1c3bbd27b4bc0", new Class[0], Void.TYPE);
        }
    }

    public GetVersionTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "495f8c77be4e24b9f5573b4b16324e45", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "495f8c77be4e24b9f5573b4b16324e45", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            // Runs only on the non-dispatched path, and parses nothing because the overridden
            // method below has an empty body.
            initParamWithJSON(json);
        }

    }
    public TTVersion apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {

    }
}
