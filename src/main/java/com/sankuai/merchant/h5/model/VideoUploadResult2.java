/*
 * Bridge result for a finished video upload. It writes the standard result fields plus the
 * UploadVideoData, converted to a nested JSON object under "uploadResult". The no-arg
 * writeToJSON() fills a new object through the overload.
 */
package com.sankuai.merchant.h5.model;

import com.dianping.titans.js.JsBridgeResult;
import com.dianping.video.model.UploadVideoData;
import com.google.gson.GsonBuilder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadResult2 extends JsBridgeResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public UploadVideoData uploadData;

    static {
        com.meituan.android.paladin.b.a("e330d948330f6d77e9436bdedb5c5bac");
    }

    @Override
    public JSONObject writeToJSON() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8d0c1c9125378443a719e61411b1cd9e", 4611686018427387904L)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8d0c1c9125378443a719e61411b1cd9e");
        }
        JSONObject jSONObject = new JSONObject();
        writeToJSON(jSONObject);
        return jSONObject;
    }

    @Override
    public void writeToJSON(JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c312574d444e391eac24eb557414185a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c312574d444e391eac24eb557414185a");
            return;
        }
        // Keys are put in order; an exception skips only the keys after the failing one, and it is
        // printed rather than rethrown.
        try {
            jSONObject.put("result", this.result);
            jSONObject.put("errorMsg", this.errorMsg);
            jSONObject.put("status", this.status);
            jSONObject.put("errorCode", this.errorCode);
            // The upload data is serialized by Gson to a string and parsed back into an org.json
            // JSONObject, so its field names follow Gson's output for UploadVideoData. If
            // uploadData is null, Gson yields the text null, which JSONObject cannot parse; the
            // JSONException is then printed after the four earlier keys are already written.
            jSONObject.put("uploadResult", new JSONObject(new GsonBuilder().create().toJson(this.uploadData)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
