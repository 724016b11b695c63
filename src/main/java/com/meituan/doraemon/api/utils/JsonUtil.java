/*
 * Deep-copies org.json trees. cloneJSONValue recurses into objects and arrays and returns strings,
 * numbers, booleans and JSONObject.NULL as the same references. A JSON array can also be flattened
 * into a list of strings. Any element whose read raises JSONException is printed and left out.
 */
package com.meituan.doraemon.api.utils;

import com.meituan.android.paladin.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
    static {
        a.c(-1998830912462730537L);
    }

    /**
     * Null gives null. An element that throws on read is omitted, so the elements after it each
     * move down one index in the copy.
     */
    public static JSONArray cloneJSONArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        JSONArray cloned = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            try {
                cloned.put(cloneJSONValue(array.get(i)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cloned;
    }

    public static JSONObject cloneJSONObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        JSONObject cloned = new JSONObject();
        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            String key = it.next();
            try {
                cloned.put(key, cloneJSONValue(object.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return cloned;
    }

    /**
     * JSONObject.NULL is returned as the same sentinel, so identity checks against it still hold
     * in copies.
     */
    public static Object cloneJSONValue(Object value) {
        if (value == null) {
            return null;
        } else if (value == JSONObject.NULL) {
            return JSONObject.NULL;
        } else if (value instanceof JSONObject) {
            return cloneJSONObject((JSONObject) value);
        } else if (value instanceof JSONArray) {
            return cloneJSONArray((JSONArray) value);
        } else {
            return value;
        }
    }

    /**
     * Null gives an immutable empty list that callers must not add to. getString turns numbers and
     * booleans into text, e.g. 3 becomes "3".
     */
    public static List<String> jsonArrayToStringList(JSONArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        List<String> result = new ArrayList<>(2);
        for (int i = 0; i < array.length(); i++) {
            try {
                result.add(array.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
