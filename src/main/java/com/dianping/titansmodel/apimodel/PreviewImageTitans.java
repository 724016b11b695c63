/*
 * Holds the parameters of an image-preview call, read from a JSON object: urls and current as raw
 * strings, plus an apiReturn slot that nothing here fills. The JSON constructor routes straight
 * into initParamWithJSON, which is also the InitAPIModel entry point, so both ways of building the
 * model parse the same way.
 */
package com.dianping.titansmodel.apimodel;

import com.dianping.titansmodel.TTResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public final class PreviewImageTitans implements InitAPIModel {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TTResult apiReturn;
    public String current;
    public String urls;

    @Override // com.dianping.titansmodel.apimodel.InitAPIModel
    public void initParamWithJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "f3b19178f4b3a32bee0467c1d3e78fe5", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "f3b19178f4b3a32bee0467c1d3e78fe5", new Class[]{JSONObject.class}, Void.TYPE);
        } else if (jSONObject != null) {
            // urls is kept as the raw string; it is not split into a list here.
            this.urls = jSONObject.optString("urls");
            this.current = jSONObject.optString("current");
        }
    }

    public PreviewImageTitans() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "05bdb7221b570163a1c1bb62d96445fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05bdb7221b570163a1c1bb62d96445fe", new Class[0], Void.TYPE);
        }
    }

    public PreviewImageTitans(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "2eb73ad9c23e4edd61763db3cc93cb82", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "2eb73ad9c23e4edd61763db3cc93cb82", new Class[]{JSONObject.class}, Void.TYPE);
        } else {
            initParamWithJSON(jSONObject);
        }
    }
}
