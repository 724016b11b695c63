/*
 * Bridge result that carries a JSON object of media info next to the standard result fields.
 * writeToJSON() creates an empty object and fills it through writeToJSON(JSONObject), so both
 * outputs use the same keys.
 */
package com.sankuai.merchant.h5.model;

import com.dianping.titans.js.JsBridgeResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfoResult extends JsBridgeResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written as-is under the "mediaInfos" key; this class neither builds nor checks its contents.
     */
    public JSONObject mediaInfos;

    static {
        com.meituan.android.paladin.b.a("ce058e26b3c5ba7778fbe2a05b9d05f9");
    }

    @Override
    public JSONObject writeToJSON() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "02d430f63e675bf450d2a4ef21c30d60", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "02d430f63e675bf450d2a4ef21c30d60");
        }
        JSONObject jSONObject = new JSONObject();
        // Delegating keeps the key set in one place, and a patch on the overload also applies to
        // this path.
        writeToJSON(jSONObject);
        return jSONObject;
    }

    @Override
    public void writeToJSON(JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "ecf66b447bfe85bc4bcd5652b5305635", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "ecf66b447bfe85bc4bcd5652b5305635");
            return;
        }
        // The puts run in order in one try block, so a JSONException stops the later keys; the
        // exception is printed and not rethrown.
        try {
            jSONObject.put("result", this.result);
            jSONObject.put("errorMsg", this.errorMsg);
            jSONObject.put("status", this.status);
            jSONObject.put("errorCode", this.errorCode);
            // If mediaInfos is null, org.json's put removes the key instead of writing a JSON
            // null, so the page sees no mediaInfos field.
            jSONObject.put("mediaInfos", this.mediaInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
