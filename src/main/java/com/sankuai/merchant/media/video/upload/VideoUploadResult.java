/*
 * Holds the fields that describe an uploaded video and turns them into a JSONObject through
 * toJson. The JSON keys repeat the field names exactly, including the spelling "orginalUrl", so
 * any reader of this JSON must use those keys.
 */
package com.sankuai.merchant.media.video.upload;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.coremodule.tools.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class VideoUploadResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String key;
    public String url;
    public String orginalUrl;
    public int status;
    public String thumbnail;
    public int duration;

    public VideoUploadResult() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48f8c6ea35ae0fb89f387e996566a013", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48f8c6ea35ae0fb89f387e996566a013", new Class[0], Void.TYPE);
        }
    }

    /**
     * Builds a new object on each call. Android's JSONObject.put removes the key when the value is
     * null, so null string fields are left out rather than written as null. A JSONException is
     * only logged, so the caller may get a partly filled object.
     */
    public JSONObject toJson() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "64bcc63597bae7e51653829d051b524a", 4611686018427387904L, new Class[0], JSONObject.class)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "64bcc63597bae7e51653829d051b524a", new Class[0], JSONObject.class);
        }
        JSONObject json = new JSONObject();
        try {
            json.put("key", key);
            json.put("url", url);
            json.put("orginalUrl", orginalUrl);
            json.put("thumbnail", thumbnail);
            json.put("duration", duration);
            json.put("status", status);
        } catch (JSONException e) {
            LogUtils.e(e.getMessage());
        }
        return json;
    }
}
