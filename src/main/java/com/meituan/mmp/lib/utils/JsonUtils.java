package com.meituan.mmp.lib.utils;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * JSON helpers: a shared Gson, an object of one pair, and org.json to plain Java.
 */
public class JsonUtils {
    public static final Gson gson = new Gson();

    public static JSONObject of(String key, Object value) {
        JSONObject object = new JSONObject();
        try {
            object.put(key, value);
        } catch (JSONException ignore) {
            // a null key is the only failure: the object stays empty
        }
        return object;
    }

    /**
     * The object as a map of plain values (nested objects as maps, arrays as lists, JSON null as null).
     */
    public static Map<String, Object> parse(JSONObject object) {
        Map<String, Object> map = new HashMap<>();
        if (object == null) {
            return map;
        }
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJava(object.opt(key)));
        }
        return map;
    }

    private static Object toJava(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return parse((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(toJava(array.opt(i)));
            }
            return list;
        }
        return value;
    }
}
