/*
 * Holds a video's key, URLs, duration, review status and Base64 thumbnail, filled from the review
 * query with the thumbnail added locally, and converts them to a JSONObject.
 */
package com.sankuai.merchant.platform.fast.media.video.upload;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogUtils8;

@Keep
public class VideoUploadResult {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int duration;
    public String key;
    public String orginalUrl;
    public int status;
    public String thumbnail;
    public String url;

    static {
        a.c(5392379610155085976L);
    }

    /**
     * Copies the six fields into a JSONObject under the field names, so for example status 0
     * becomes "status":0. A null string field leaves its key out, as put with a null value removes
     * the name. A JSONException is only logged, and the partly filled object is returned.
     */
    public JSONObject toJson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, 11650285)) {
            return (JSONObject) PatchProxy.accessDispatch(objArr, this, redirect, 11650285);
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("key", this.key);
            jSONObject.put("url", this.url);
            jSONObject.put("orginalUrl", this.orginalUrl);
            jSONObject.put("thumbnail", this.thumbnail);
            jSONObject.put("duration", this.duration);
            jSONObject.put("status", this.status);
        } catch (JSONException e) {
            LogUtils8.debug(e.getMessage());
        }
        return jSONObject;
    }
}
