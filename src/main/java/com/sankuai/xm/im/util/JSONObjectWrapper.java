/*
 * Null-tolerant reader over an org.json JSONObject: each typed getter returns a default ("", 0,
 * 0L, 0.0, false or null) when the key is absent or holds JSON null, and otherwise delegates to
 * the matching JSONObject getter. Nested objects come back wrapped by getJsonObjectWrapper or raw
 * by getJsonObject.
 */
package com.sankuai.xm.im.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectWrapper {

    private JSONObject mObject = null;

    /**
     * A string that does not parse as a JSON object makes this constructor throw
     * IllegalArgumentException carrying the parse error as its cause.
     */
    public JSONObjectWrapper(String str) {
        try {
            mObject = new JSONObject(str);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid JSON object string", e);
        }
    }

    public JSONObjectWrapper(JSONObject obj) {
        mObject = obj;
    }

    /**
     * A present value that is not an object makes getJSONObject throw JSONException rather than
     * return null.
     */
    public JSONObjectWrapper getJsonObjectWrapper(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? new JSONObjectWrapper(mObject.getJSONObject(key)) : null;
    }

    public String getString(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getString(key) : "";
    }

    /**
     * A present value that cannot be converted to an int, such as the string "abc", still throws
     * JSONException.
     */
    public int getInt(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getInt(key) : 0;
    }

    public long getLong(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getLong(key) : 0;
    }

    public double getDouble(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getDouble(key) : 0.0;
    }

    public boolean getBoolean(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getBoolean(key) : false;
    }

    public JSONArray getJsonArray(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getJSONArray(key) : null;
    }

    public JSONObject getJsonObject(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getJSONObject(key) : null;
    }

    /**
     * Unlike the getters, true even when the key maps to JSON null.
     */
    public boolean has(String key) {
        return mObject.has(key);
    }

    public Iterator<?> keys() {
        return mObject.keys();
    }

    public int length() {
        return mObject.length();
    }

}
