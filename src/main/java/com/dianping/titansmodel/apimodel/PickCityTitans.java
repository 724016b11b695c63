/*
 * Reads one integer input, the value under "type", and keeps a TTPickCity slot in apiReturn. The
 * JSON constructor routes its argument through initParamWithJSON. The constructor and that method
 * each defer to PatchProxy.accessDispatch when isSupport returns true, and otherwise use their own
 * body.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTPickCity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class PickCityTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public PickCityTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aab331d5d8411b1ca9d45a4f4a26a60f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aab331d5d8411b1ca9d45a4f4a26a60f", new Class[0], Void.TYPE);
        }
    }

    public PickCityTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "58cf7856694e7bdebdfab1a609ec402b", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "58cf7856694e7bdebdfab1a609ec402b", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    public int type;
    public TTPickCity apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "6b6d0ecd8cfbd811bed1adfec6f9bc6d", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "6b6d0ecd8cfbd811bed1adfec6f9bc6d", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
                // {"type":2} gives 2, and a numeric string such as "2" also gives 2. {} or a
                // non-numeric value gives 0. A null json leaves the default 0 as well, so a result
                // of 0 does not show whether the key was present.
                this.type = json.optInt("type");
        }
		
    }
}
