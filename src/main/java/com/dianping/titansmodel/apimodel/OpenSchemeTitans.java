/*
 * Takes one input, the string under "url", and has a TTResult slot in apiReturn. The JSON
 * constructor passes its argument to initParamWithJSON, which has its own PatchProxy check. Both
 * steps run their own body only when isSupport returns false; otherwise accessDispatch runs
 * instead.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class OpenSchemeTitans implements InitAPIModel {

    public static ChangeQuickRedirect changeQuickRedirect;

    public OpenSchemeTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2976cd5581581470bf7e4d7a6f812312", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2976cd5581581470bf7e4d7a6f812312", new Class[0], Void.TYPE);
        }
    }

    public OpenSchemeTitans(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "afeb0758f7edfc9a2c36805d09d00e57", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "afeb0758f7edfc9a2c36805d09d00e57", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(json);
        }

    }
    public String url;
    public TTResult apiReturn;

    @Override
    public void initParamWithJSON(JSONObject json) {
        if (PatchProxy.isSupport(new Object[]{json}, this, changeQuickRedirect, false, "a4b3cff42192c38211b847a39931866b", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{json}, this, changeQuickRedirect, false, "a4b3cff42192c38211b847a39931866b", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (json != null) {
                // An absent key gives "", so {} yields url "" and {"url":"a"} yields "a". A null
                // json never reaches this line and leaves url null, so callers may see either null
                // or "".
                this.url = json.optString("url");
        }
		
    }
}
