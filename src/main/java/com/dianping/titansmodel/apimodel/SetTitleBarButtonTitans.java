/*
 * Holds four request parameters read from a JSONObject: the JSON constructor hands off to
 * initParamWithJSON, which copies the "type", "disable", "icon" and "text" keys into public
 * fields. Both constructors and the parser first call PatchProxy.isSupport with the shared static
 * changeQuickRedirect, and when that returns true they run PatchProxy.accessDispatch instead of
 * their normal body.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class SetTitleBarButtonTitans implements InitAPIModel {

    /**
     * Static, so a single redirect is shared by every instance; it starts null by Java default,
     * and each PatchProxy check in this class passes it in.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int disable;
    public String icon;
    public String text;
    public String type;
    public SetTitleBarButtonTitans() {
        // When not dispatched, this constructor does nothing else, so the strings stay null and
        // disable stays 0.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "165b6dee4bb7aecdc69aba8f11278f9e", 4611686018427387904L, new Class[0], Void.TYPE))
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "165b6dee4bb7aecdc69aba8f11278f9e", new Class[0], Void.TYPE);
    }

    public SetTitleBarButtonTitans(JSONObject json) {
        // If this call is dispatched, initParamWithJSON is skipped here, so the fields are set
        // only if the dispatched code sets them.
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "bd8ec736dc6073c0d9c103a0338c2c7f",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "bd8ec736dc6073c0d9c103a0338c2c7f",new Class[]{JSONObject.class}, Void.TYPE);
        else
            initParamWithJSON(json);
    }
    /**
     * Has no initializer and is never written in this class, so it stays null until a caller
     * assigns it; its place after the constructors changes nothing.
     */
    public TTResult apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "8292673e0828dd5a5dce6de26ec3ca1e",4611686018427387904L,new Class[]{JSONObject.class},Void.TYPE))
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "8292673e0828dd5a5dce6de26ec3ca1e",new Class[]{JSONObject.class}, Void.TYPE);
        else {
            // A null JSON is ignored rather than throwing, and the fields keep whatever values
            // they already had.
            if(json != null) {
                // optString returns an empty string for a missing key, so none of the three string
                // fields is null after this branch; a second call overwrites them all.
                this.type = json.optString("type");
                // optInt falls back to 0 for a missing or non-numeric value and truncates a
                // fraction, so 1.9 becomes 1.
                this.disable = json.optInt("disable");
                this.icon = json.optString("icon");
                this.text = json.optString("text");
            }
        }
    }
}
