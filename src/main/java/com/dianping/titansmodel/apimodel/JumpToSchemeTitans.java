/*
 * Parses two inputs into public fields, an int under "toHome" and a string under "url", and
 * reserves apiReturn for a TTResult. The JSON constructor delegates to initParamWithJSON. The
 * constructor and that method each run their body only when PatchProxy.isSupport returns false.
 * Calling initParamWithJSON again overwrites both fields with the new object's values.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class JumpToSchemeTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public JumpToSchemeTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "900b58a0c7ff6d977f383300f48933c3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "900b58a0c7ff6d977f383300f48933c3", new Class[0], Void.TYPE);
        }
    }

    public JumpToSchemeTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "89cd0926f21d663f81eb21e2d82c4d4e", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "89cd0926f21d663f81eb21e2d82c4d4e", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    public int toHome;
    public String url;
    public TTResult apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "815213554b3343c04b4031bb206875eb", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "815213554b3343c04b4031bb206875eb", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
                // optInt returns 0 for an absent key, so {"url":"u"} yields toHome 0 and url "u".
                // A null json leaves toHome at 0 and url at null, so 0 cannot distinguish a
                // missing value from an explicit zero.
                this.toHome = json.optInt("toHome");
                this.url = json.optString("url");
        }
		
    }
}
