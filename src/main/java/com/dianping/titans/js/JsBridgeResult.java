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
    /** Further keys a handler adds (putProperty), written beside the fixed ones. */
    private final JSONObject properties = new JSONObject();

    /** Adds a key of this call's own to the answer; a null value removes it. */
    public void putProperty(String key, Object value) {
        if (key == null) {
            return;
        }
        try {
            properties.put(key, value);
        } catch (JSONException e) {
            // a NaN or infinite number: the key is left out
            properties.remove(key);
        }
    }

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
            java.util.Iterator<String> keys = properties.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonObject.put(key, properties.opt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
