/*
 * Makes an independent copy of an org.json tree. deepCopyJSONObject walks each key and
 * deepCopyJSONArray walks each index, and the two call each other whenever a value is itself an
 * object or an array. Leaf values such as strings, numbers, booleans and JSONObject.NULL go into
 * the new container as the same references.
 */
package com.meituan.android.mrn.prefetch.utils;

import com.meituan.android.paladin.a;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConvertUtils {


    static {
        a.c(-3117583447749914916L);
    }

    /**
     * Returns a new object and only reads src; the recursion goes as deep as src is nested.
     */
    public static JSONObject deepCopyJSONObject(JSONObject src) throws JSONException {
        JSONObject newObj = new JSONObject();

        Iterator<String> it = src.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = src.get(key);

            if (value instanceof JSONObject) {
                newObj.put(key, deepCopyJSONObject((JSONObject) value));
            } else if (value instanceof JSONArray) {
                newObj.put(key, deepCopyJSONArray((JSONArray) value));
            } else {
                newObj.put(key, value);
            }
        }

        return newObj;
    }

    private static JSONArray deepCopyJSONArray(JSONArray src) throws JSONException {
        JSONArray newArr = new JSONArray();

        // Elements are put in index order, so the copy lines up element for element with src.
        for (int i = 0; i < src.length(); i++) {
            Object value = src.get(i);

            if (value instanceof JSONObject) {
                newArr.put(deepCopyJSONObject((JSONObject) value));
            } else if (value instanceof JSONArray) {
                newArr.put(deepCopyJSONArray((JSONArray) value));
            } else {
                newArr.put(value);
            }
        }

        return newArr;

    }
}
