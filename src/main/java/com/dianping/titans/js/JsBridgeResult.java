package com.dianping.titans.js;

import com.dianping.titansmodel.JsonWritable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What a bridge call hands back to the page: result and status as text, an error code (0 when
 * none) and its message. Subclasses add their own keys in writeToJSON(JSONObject).
 */
public class JsBridgeResult implements JsonWritable {
    public String result;
    public String errorMsg;
    public String status;
    public int errorCode;

    @Override
    public JSONObject writeToJSON() {
        JSONObject jsonObject = new JSONObject();
        writeToJSON(jsonObject);
        return jsonObject;
    }

    public void writeToJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put("result", result);
            jsonObject.put("errorMsg", errorMsg);
            jsonObject.put("status", status);
            jsonObject.put("errorCode", errorCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
