/*
 * Holds the uploaded video's server key, local preview path and base64 thumbnail data URI, and
 * turns them into a JSON object.
 */
package com.sankuai.merchant.h5.jsvideo;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LogHelper;

@Keep
public class VideoUploadWithThumbnailResult {
    public String key;

    public String previewUrl;

    public String base64Image;

    static {
        a.c(3963795301406057973L);
    }

    /**
     * JSONObject.put with a null value adds no entry, so unset fields are left out of the JSON.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("key", key);
            jsonObject.put("previewUrl", previewUrl);
            jsonObject.put("base64Image", base64Image);
        } catch (JSONException e) {
            LogHelper.debug(e.getMessage());
        }
        return jsonObject;
    }

}
