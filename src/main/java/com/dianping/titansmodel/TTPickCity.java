/*
 * Carries the result of a city pick and writes it out as a flat JSON object: the inherited result,
 * errorMsg, status and errorCode fields plus cityId and cityName. The no-argument writeToJSON
 * creates an empty JSONObject and delegates to the one-argument overload, so both paths give the
 * same keys. Before running its own body, each member checks PatchProxy.isSupport and, on true,
 * hands the call to PatchProxy.accessDispatch instead.
 */
package com.dianping.titansmodel;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTPickCity extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Both city fields are plain strings set by the caller, and both are left null until then.
     */
    public String cityId;
    public String cityName;

    public TTPickCity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4d1603d13cb710e09351dfef93f9f56d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4d1603d13cb710e09351dfef93f9f56d", new Class[0], Void.TYPE);
        }
    }

    @Override // com.dianping.titansmodel.TTResult
    public void writeToJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "1e38f0630ec1b870550b87ef7f6fbd8a", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "1e38f0630ec1b870550b87ef7f6fbd8a", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Writes into the object passed in, so any existing keys with these names are replaced;
        // with org.json a null cityId or cityName removes that key instead of storing null.
        try {
            jSONObject.put("result", this.result);
            jSONObject.put("errorMsg", this.errorMsg);
            jSONObject.put("status", this.status);
            jSONObject.put("errorCode", this.errorCode);
            jSONObject.put("cityId", this.cityId);
            jSONObject.put("cityName", this.cityName);
        } catch (JSONException e) {
            a.a(e);
        }
    }

    @Override // com.dianping.titansmodel.TTResult
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "88048cdb5785cc5260140e148c9fb5af", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "88048cdb5785cc5260140e148c9fb5af", new Class[0], JSONObject.class);
        }
        // Delegating to the overload means a change to the key list there also changes this
        // result.
        JSONObject jSONObject = new JSONObject();
        writeToJSON(jSONObject);
        return jSONObject;
    }
}
