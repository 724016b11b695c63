/*
 * Carries the outcome of an image download and writes it out as a flat JSON object: the inherited
 * result, errorMsg, status and errorCode fields plus imageData. The no-argument writeToJSON makes
 * a fresh JSONObject and fills it through the one-argument overload, so the key list is kept in
 * one place. Each member first asks PatchProxy.isSupport whether to route the call to
 * PatchProxy.accessDispatch, and when it does, the body below that check is skipped.
 */
package com.dianping.titansmodel;

import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class TTDownloadImage extends TTResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by whoever builds the result; nothing in this class sets it.
     */
    public String imageData;

    public TTDownloadImage() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1fcc7ec31b002cd2bcf3b9e3946a5e3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1fcc7ec31b002cd2bcf3b9e3946a5e3", new Class[0], Void.TYPE);
        }
    }

    @Override // com.dianping.titansmodel.TTResult
    public void writeToJSON(JSONObject jSONObject) {
        if (PatchProxy.isSupport(new Object[]{jSONObject}, this, changeQuickRedirect, false, "8e889d5878b1bb12ca1e359643695ba6", 4611686018427387904L, new Class[]{JSONObject.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{jSONObject}, this, changeQuickRedirect, false, "8e889d5878b1bb12ca1e359643695ba6", new Class[]{JSONObject.class}, Void.TYPE);
            return;
        }
        // Keys go into the caller's object and overwrite any existing entries with the same names;
        // with org.json, putting a null value removes the key, so a null imageData leaves no
        // imageData entry at all.
        try {
            jSONObject.put("result", this.result);
            jSONObject.put("errorMsg", this.errorMsg);
            jSONObject.put("status", this.status);
            jSONObject.put("errorCode", this.errorCode);
            jSONObject.put("imageData", this.imageData);
        } catch (JSONException e) {
            a.a(e);
        }
    }

    @Override // com.dianping.titansmodel.TTResult
    public JSONObject writeToJSON() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3fada9369b1d9ccafbdd54a0b0c82e2d", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3fada9369b1d9ccafbdd54a0b0c82e2d", new Class[0], JSONObject.class);
        }
        // The new object is empty, so it ends up holding exactly the keys the overload writes.
        JSONObject jSONObject = new JSONObject();
        writeToJSON(jSONObject);
        return jSONObject;
    }
}
