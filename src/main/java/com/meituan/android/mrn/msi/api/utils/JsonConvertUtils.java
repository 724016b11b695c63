/*
 * Recursively converts org.json trees into either Gson trees or plain Java maps and lists. The
 * Gson pair and the Map/List pair each call one another for nested objects and arrays. A null
 * input returns null. Any element that is none of the handled types is stored as its
 * String.valueOf text.
 */
package com.meituan.android.mrn.msi.api.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.paladin.Paladin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonConvertUtils {
    static {
        Paladin.record(-5925175677418137085L);
    }

    /**
     * Walks the keys of the source object and rebuilds each value as a Gson element, recursing on
     * nested objects and arrays; get cannot miss here, since every key comes from the same
     * object's iterator.
     */
    public static JsonObject convertToGsonJsonObject(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        JsonObject cur = new JsonObject();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONObject) {
                cur.add(key, convertToGsonJsonObject((JSONObject) value));
            } else if (value instanceof JSONArray) {
                cur.add(key, convertToJsonArray((JSONArray) value));
            } else if (value instanceof String) {
                cur.addProperty(key, (String) value);
            } else if (value instanceof Number) {
                cur.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                cur.addProperty(key, (Boolean) value);
            } else {
                // Fallback for any other value, such as JSONObject.NULL, which is stored as the
                // text "null" instead of a JSON null.
                cur.addProperty(key, String.valueOf(value));
            }
        }
        return cur;
    }

    /**
     * Array counterpart of the object conversion, visiting indexes 0 to length-1 in order, so
     * element order is kept.
     */
    public static JsonArray convertToJsonArray(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        JsonArray cur = new JsonArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                cur.add(convertToGsonJsonObject((JSONObject) value));
            } else if (value instanceof JSONArray) {
                cur.add(convertToJsonArray((JSONArray) value));
            } else if (value instanceof String) {
                cur.add((String) value);
            } else if (value instanceof Number) {
                cur.add((Number) value);
            } else if (value instanceof Boolean) {
                cur.add((Boolean) value);
            } else {
                // Unhandled element types are added as their String.valueOf text, in the same way
                // as in the object conversion.
                cur.add(String.valueOf(value));
            }
        }
        return cur;
    }

    /**
     * Produces an ArrayList, recursing into nested objects and arrays; any other element is added
     * as-is, so JSONObject.NULL markers stay in the list.
     */
    public static List<Object> convertToList(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        List<Object> cur = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                cur.add(convertToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                cur.add(convertToList((JSONArray) value));
            } else {
                cur.add(value);
            }
        }
        return cur;
    }

    /**
     * Produces a HashMap, so the key order of the source object is not kept; nested containers
     * become maps or lists, and any other value is stored unchanged.
     */
    public static Map<String, Object> convertToMap(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        Map<String, Object> cur = new HashMap<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONObject) {
                cur.put(key, convertToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                cur.put(key, convertToList((JSONArray) value));
            } else {
                cur.put(key, value);
            }
        }
        return cur;
    }
}
