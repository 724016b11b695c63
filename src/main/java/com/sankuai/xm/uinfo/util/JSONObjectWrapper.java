/*
 * Wraps an org.json JSONObject so that a missing or null-valued key yields a default instead of
 * throwing: "" for strings, 0 for numbers, false for booleans and null for objects and arrays. A
 * value of the wrong type still throws JSONException from the underlying getter. For example, in
 * {"a":null,"b":"x"}, getInt("a") returns 0 and getInt("b") throws.
 */
package com.sankuai.xm.uinfo.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectWrapper {
    /**
     * The constructor does not check for null, so a null object makes every accessor throw
     * NullPointerException.
     */
    private JSONObject mObject;

    public JSONObjectWrapper(JSONObject jsonObject) {
        mObject = jsonObject;
    }

    /**
     * Unparseable input throws IllegalArgumentException carrying the parse error as its cause.
     */
    public JSONObjectWrapper(String json) {
        try {
            mObject =  new JSONObject(json);
        } catch (Exception e) {
            throw new IllegalArgumentException("Invalid JSON object string", e);
        }
    }

    public JSONObjectWrapper getJsonObjectWrapper(String key) throws JSONException {
        // isNull is true both for an absent key and for an explicit JSON null, so either case
        // returns null.
        return (!mObject.isNull(key) && mObject.has(key)) ?
                new JSONObjectWrapper(mObject.getJSONObject(key)) : null;
    }

    public String getString(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getString(key) : "";
    }

    public int getInt(String key) throws JSONException {
        // The org.json getter coerces numeric strings, so {"n":"7"} gives 7.
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getInt(key) : 0;
    }

    public long getLong(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getLong(key) : 0;
    }

    public double getDouble(String key) throws JSONException {
        return (!mObject.isNull(key) && mObject.has(key)) ? mObject.getDouble(key) : 0;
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

    public boolean has(String key) {
        // Unlike the getters, this is true for a key whose value is JSON null: {"a":null} gives
        // has("a") true but getString("a") "".
        return mObject.has(key);
    }

    public Iterator<?> keys() {
        return mObject.keys();
    }

    public int length() {
        return mObject.length();
    }
}
