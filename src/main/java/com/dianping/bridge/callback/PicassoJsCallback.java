/*
 * Forwards JSON results and errors to a PicassoBridge. A result is passed on only when its status
 * is "success"/"1" or "fail"/"0", or when its result field is "next", with the result field
 * stripped before sending. An error message is wrapped as an errMsg object and sent through
 * sendError. With a null bridge, nothing is sent.
 */
package com.dianping.bridge.callback;

import com.dianping.picassocontroller.bridge.PicassoBridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picasso侧回调
 */
public class PicassoJsCallback implements JsCallback2 {
    public PicassoBridge bridge;

    public PicassoJsCallback(PicassoBridge picassoBridge) {
        bridge = picassoBridge;
    }

    @Override
    public void onResult(JSONObject jsonObject, String message) {
        if (bridge == null) {
            return;
        }
        try {
            // Payloads matching no branch are dropped without a send, e.g. status "pending" with
            // no result "next".
            if (jsonObject.has("status") && ("success".equals(jsonObject.getString("status")) || "1".equals(jsonObject.getString("status")))) {
                if (jsonObject.has("result")) {
                    jsonObject.remove("result");
                }
                bridge.sendResult(jsonObject);
            } else if (jsonObject.has("status") && ("fail".equals(jsonObject.get("status")) || "0".equals(jsonObject.getString("status")))) {
                if (jsonObject.has("result")) {
                    jsonObject.remove("result");
                }
                bridge.sendResult(jsonObject);
            } else if (jsonObject.has("result") && "next".equals(jsonObject.getString("result"))) {
                // The "next" marker is removed, so the bridge receives only the remaining fields.
                jsonObject.remove("result");
                bridge.sendResult(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(String message) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("errMsg", message);
            // The error object is built first, but it is sent only when a bridge is present.
            if (bridge != null) {
                bridge.sendError(jsonObject);
            }

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


}
