package com.sankuai.xm.file.bean;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The envelope of a file-server reply: a result code ("rescode", 0 or absent for success), an
 * error ("error": code and message) and the payload ("data", kept as JSON text).
 */
public class SdkServerResult {
    private int resCode = -1;
    private String errorMessage;
    private String data;

    public SdkServerResult deserializeJson(String json) {
        if (TextUtils.isEmpty(json)) {
            errorMessage = "empty response";
            return this;
        }
        try {
            JSONObject object = new JSONObject(json);
            JSONObject error = object.optJSONObject("error");
            // As with the IM servers' replies, no "rescode" means success unless an error is given.
            if (object.has("rescode")) {
                resCode = object.optInt("rescode", -1);
            } else {
                resCode = error != null ? error.optInt("code", -1) : 0;
            }
            errorMessage = error != null ? error.optString("message", null) : object.optString("message", null);
            Object payload = object.opt("data");
            data = payload == null || payload == JSONObject.NULL ? null : payload.toString();
        } catch (Exception e) {
            resCode = -1;
            errorMessage = e.getMessage();
        }
        return this;
    }

    public boolean hasError() {
        return resCode != 0;
    }

    public int getResCode() {
        return resCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getData() {
        return data;
    }
}
