/*
 * Carries a title and a subtitle read from a JSONObject, either through the JSON constructor or a
 * later call to initParamWithJSON. Each of these entry points can be diverted to
 * PatchProxy.accessDispatch when PatchProxy.isSupport returns true for the shared static redirect.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SetTitleTitans implements InitAPIModel {

    /**
     * Shared by all instances and null unless assigned elsewhere; every isSupport call below reads
     * it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public String subtitle;
    public String title;
    public SetTitleTitans() {
        // Without dispatch, both strings and apiReturn simply stay null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0c26e95dcd31b19f23a981ad9991685a", 4611686018427387904L, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0c26e95dcd31b19f23a981ad9991685a", new Class[0], Void.TYPE);
    }

    public SetTitleTitans(JSONObject json) {
        // Parsing runs only on the non-dispatched path, so a dispatched construction may leave
        // title and subtitle null.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "48975e3304fcd224d172b031446e363f",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "48975e3304fcd224d172b031446e363f",new Class[]{JSONObject.class}, Void.TYPE);
        else
            initParamWithJSON(json);
    }
    /**
     * Not assigned anywhere in this class; being a field without an initializer, it is null on
     * every new object.
     */
    public TTResult apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "8e91bcbc922a35a148cfc6c059f9950f",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "8e91bcbc922a35a148cfc6c059f9950f",new Class[]{JSONObject.class}, Void.TYPE);
        else {
            // Skipping a null JSON means a reused object keeps its earlier title and subtitle
            // instead of failing.
            if(json != null) {
                // A missing "subtitle" or "title" key yields an empty string rather than null, so
                // both fields hold a string after this branch.
                this.subtitle = json.optString("subtitle");
                this.title = json.optString("title");
            }
        }
    }
}
