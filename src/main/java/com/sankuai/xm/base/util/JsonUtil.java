/*
 * Converts between org.json objects and Maps, and merges JSON objects and arrays. merge folds
 * later objects into the first one and mutates it. Nested objects are merged recursively. Array
 * values can be appended, and array items whose keyName values are equal are merged in place
 * through findItemInJSONArray. mergeArray applies the same item matching to two JSON array
 * strings, and append with testValidity adds values to array fields.
 */
package com.sankuai.xm.base.util;

import com.sankuai.xm.log.BaseLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * Shallow copy: nested values stay JSONObject or JSONArray instances. A JSONException drops
     * the whole result and returns null.
     */
    public static Map<String, Object> jsonToMap(JSONObject jsonObject) {
        if (jsonObject == null) return null;
        Map<String, Object> map;
        try {
            map = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                map.put(key, value);
            }
        } catch (JSONException e) {
            BaseLog.e(e);
            return null;
        }
        return map;
    }

    public static JSONObject mapToJSONObject(Map<String, ? extends Object> map) {
        if (map == null) return null;
        JSONObject jsonObject = new JSONObject();
        try {
            for(String key : map.keySet()) {
                jsonObject.put(key, map.get(key));
            }
        } catch (JSONException e) {
            BaseLog.e(e);
        }
        return jsonObject;
    }

    public static String mapToJSONString(Map<String, ? extends Object> map) {
        JSONObject jsonObject = mapToJSONObject(map);
        return jsonObject != null ? jsonObject.toString() : null;
    }

    public static JSONObject merge(boolean merge, JSONObject... jsonObjects) throws JSONException {
        return merge(merge, null, jsonObjects);
    }

    /**
     * Merges the later objects into the first one. When mergeArray is set, array values are appended,
     * and array items sharing the same keyName value are merged in place.
     */
    public static JSONObject merge(boolean mergeArray, String keyName, JSONObject... jsonObjects) throws JSONException {
        if (CollectionUtils.isEmpty(jsonObjects)) return new JSONObject();
        // A single argument is returned as it is, even when it is null.
        if (jsonObjects.length == 1) return jsonObjects[0];
        if (jsonObjects.length == 2) {
            if (jsonObjects[0] == null || jsonObjects[1] == null) {
                // With one side null, the non-null side is returned unchanged, and two nulls give
                // a new empty object.
                return jsonObjects[0] == null ? (jsonObjects[1] == null ? new JSONObject() : jsonObjects[1]) : jsonObjects[0];
            }

            Iterator<?> keys = jsonObjects[1].keys();
            while (keys.hasNext()) {
                String key = (String)keys.next();

                Object object = jsonObjects[1].opt(key);
                if (object == null) continue;

                // A nested object is merged only when both sides hold objects. Otherwise the value
                // from the second object replaces the first object's value, and an array is
                // replaced too when mergeArray is false.
                if (object instanceof JSONObject && jsonObjects[0].opt(key) instanceof JSONObject) {
                    jsonObjects[0].put(key, merge(mergeArray, keyName, (JSONObject)jsonObjects[0].opt(key), (JSONObject)object));
                } else if (object instanceof JSONArray && mergeArray) {
                    JSONArray aObject = (JSONArray)object;
                    Object bOjbect = jsonObjects[0].opt(key);

                    for (int i = 0; i < aObject.length(); ++i) {
                        Object value = aObject.opt(i);
                        // Item matching needs a keyName and an existing array in the first object.
                        // For example, the first object holds items:[{id:1,a:1}] and the second
                        // holds items:[{id:1,b:2},{id:2}] with keyName id. The result is
                        // items:[{id:1,a:1,b:2},{id:2}].
                        if (value instanceof JSONObject && bOjbect instanceof JSONArray && keyName != null) {
                            JSONObject target = findItemInJSONArray((JSONArray)bOjbect, keyName, (JSONObject)value);
                            if (target != null) {
                                merge(true, keyName, target, (JSONObject)value);
                            } else {
                                // append throws a JSONException when the first object holds a
                                // non-array value under this key, and the exception ends the whole
                                // merge.
                                append(jsonObjects[0], key, value);
                            }
                        } else {
                            append(jsonObjects[0], key, value);
                        }
                    }
                } else {
                    jsonObjects[0].put(key, object);
                }
            }

            return jsonObjects[0];
        }

        // Three or more objects are merged right to left. merge(a, b, c) computes merge(b, c)
        // first, which mutates b, and then merges that result into a.
        JSONObject jsonObject = merge(mergeArray, keyName, Arrays.copyOfRange(jsonObjects, 1, jsonObjects.length));
        return merge(mergeArray, keyName, jsonObjects[0], jsonObject);
    }

    public static JSONArray mergeArray(String key, String json1, String json2) {
        try {
            // An empty or null string counts as a missing array, so the other array is returned,
            // which is null if both are empty.
            JSONArray jsonArray = (!TextUtils.isEmpty(json1) ? new JSONArray(json1) : null);
            JSONArray mergeJsonArray = (!TextUtils.isEmpty(json2) ? new JSONArray(json2) : null);
            if (jsonArray == null) return mergeJsonArray;
            if (mergeJsonArray == null) return jsonArray;
            for (int i = 0; i < mergeJsonArray.length(); i++) {
                Object object = mergeJsonArray.opt(i);
                if (key != null && object instanceof JSONObject) {
                    JSONObject jsonObject = (JSONObject)object;
                    JSONObject target = findItemInJSONArray(jsonArray, key, jsonObject);
                    if (target == null) {
                        jsonArray.put(object);
                    } else {
                        merge(true, key, target, jsonObject);
                    }
                } else {
                    jsonArray.put(object);
                }
            }

            return jsonArray;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the first object item whose value under key equals the one in jsonObject. Non-object
     * items are skipped. Values are compared with equals, so boxed numbers of different types,
     * such as Integer 1 and Long 1, do not match.
     */
    public static JSONObject findItemInJSONArray(JSONArray jsonArray, String key, JSONObject jsonObject) {
        if (jsonArray != null && key != null && jsonObject != null && jsonObject.has(key)) {
            Object value = jsonObject.opt(key);
            for (int i = 0; i < jsonArray.length(); ++i) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    Object itemValue = item.opt(key);
                    if (itemValue == value || itemValue != null && itemValue.equals(value)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Rejects NaN and infinite Double or Float values, which JSON cannot represent, before they
     * are appended.
     */
    private static void testValidity(Object o) throws JSONException {
        if (o != null) {
            if (o instanceof Double) {
                if (((Double) o).isInfinite() || ((Double) o).isNaN()) {
                    throw new JSONException("JSON does not allow non-finite numbers.");
                }
            } else if (o instanceof Float) {
                if (((Float) o).isInfinite() || ((Float) o).isNaN()) {
                    throw new JSONException("JSON does not allow non-finite numbers.");
                }
            }
        }
    }

    /**
     * Adds value to the array under key, creating a one-element array when the key is absent.
     * Because JSONArray.put mutates that array in place, an array shared with other objects grows
     * for them as well.
     */
    private static JSONObject append(JSONObject destinationObject, String key, Object value) throws JSONException {
        JSONArray jsonArray;
        testValidity(value);
        Object obj = destinationObject.opt(key);
        if (obj == null) {
            destinationObject.put(key, new JSONArray().put(value));
        } else if (obj instanceof JSONArray) {
            jsonArray = (JSONArray) obj;
            destinationObject.put(key, jsonArray.put(value));
        } else {
            throw new JSONException("JSONObject[" + key + "] is not a JSONArray.");
        }
        return destinationObject;
    }
}
