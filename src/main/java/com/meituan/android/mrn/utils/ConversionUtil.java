package com.meituan.android.mrn.utils;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 在 JSON、Bundle、Java 集合与 React Native 的 ReadableMap/WritableMap 之间转换
 */
public class ConversionUtil {

    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJsonString(Object object) {
        if (object == null) {
            return null;
        }
        try {
            return GSON.toJson(object);
        } catch (Throwable t) {
            return null;
        }
    }

    public static <T> T fromJsonString(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (Throwable t) {
            return null;
        }
    }

    public static <T> T fromJsonString(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (Throwable t) {
            return null;
        }
    }

    @Nullable
    public static JSONObject parseJsonString(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    public static JSONObject cloneJSONObject(JSONObject object) {
        if (object == null) {
            return null;
        }
        try {
            return new JSONObject(object.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    // ---------------------------------------------------------------- to Java collections

    public static Map<String, Object> toMap(@Nullable ReadableMap readableMap) {
        return readableMap == null ? new HashMap<String, Object>() : readableMap.toHashMap();
    }

    public static List<Object> toList(@Nullable ReadableArray readableArray) {
        return readableArray == null ? new ArrayList<Object>() : readableArray.toArrayList();
    }

    public static Map<String, Object> toMap(@Nullable Bundle bundle) {
        Map<String, Object> map = new HashMap<>();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            map.put(key, value instanceof Bundle ? toMap((Bundle) value) : value);
        }
        return map;
    }

    public static Map<String, Object> toMap(@Nullable JSONObject jsonObject) {
        return convertJSONToMap(jsonObject);
    }

    public static Map<String, Object> convertJSONToMap(@Nullable JSONObject jsonObject) {
        Map<String, Object> map = new HashMap<>();
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, fromJsonValue(jsonObject.opt(key)));
        }
        return map;
    }

    public static List<Object> jsonArrayToList(@Nullable JSONArray jsonArray) {
        List<Object> list = new ArrayList<>();
        if (jsonArray == null) {
            return list;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            list.add(fromJsonValue(jsonArray.opt(i)));
        }
        return list;
    }

    private static Object fromJsonValue(Object value) {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            return convertJSONToMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return jsonArrayToList((JSONArray) value);
        }
        return value;
    }

    /**
     * The Bundle's keys and values as a JSONObject, nested Bundles as nested objects.
     */
    public static JSONObject fromBundle(@Nullable Bundle bundle) {
        JSONObject json = new JSONObject();
        if (bundle == null) {
            return json;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            try {
                json.put(key, value instanceof Bundle ? fromBundle((Bundle) value) : JSONObject.wrap(value));
            } catch (JSONException ignored) {
            }
        }
        return json;
    }

    // ---------------------------------------------------------------- to React Native

    public static WritableMap jsonToReact(@Nullable JSONObject jsonObject) {
        WritableMap map = Arguments.createMap();
        if (jsonObject == null) {
            return map;
        }
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.opt(key);
            if (value == null || value == JSONObject.NULL) {
                map.putNull(key);
            } else if (value instanceof JSONObject) {
                map.putMap(key, jsonToReact((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, jsonToReact((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                map.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    public static WritableArray jsonToReact(@Nullable JSONArray jsonArray) {
        WritableArray array = Arguments.createArray();
        if (jsonArray == null) {
            return array;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.opt(i);
            if (value == null || value == JSONObject.NULL) {
                array.pushNull();
            } else if (value instanceof JSONObject) {
                array.pushMap(jsonToReact((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(jsonToReact((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else {
                array.pushString(value.toString());
            }
        }
        return array;
    }

    public static WritableMap toWritableMap(@Nullable JSONObject jsonObject) {
        return jsonToReact(jsonObject);
    }

    public static WritableMap toWritableMap(@Nullable JsonElement jsonElement) {
        if (jsonElement == null || !jsonElement.isJsonObject()) {
            return Arguments.createMap();
        }
        try {
            return jsonToReact(new JSONObject(jsonElement.toString()));
        } catch (JSONException e) {
            return Arguments.createMap();
        }
    }

    public static WritableMap toWritableMap(@Nullable String json) {
        return jsonToReact(parseJsonString(json));
    }

    public static WritableArray toWritableArray(@Nullable JSONArray jsonArray) {
        return jsonToReact(jsonArray);
    }

    @SuppressWarnings("unchecked")
    public static WritableMap toWritableMapFromMap(@Nullable Map<String, ?> map) {
        WritableMap result = Arguments.createMap();
        if (map == null) {
            return result;
        }
        for (Map.Entry<String, ?> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                result.putNull(key);
            } else if (value instanceof Boolean) {
                result.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                result.putInt(key, (Integer) value);
            } else if (value instanceof Number) {
                result.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Map) {
                result.putMap(key, toWritableMapFromMap((Map<String, ?>) value));
            } else if (value instanceof Collection) {
                result.putArray(key, toWritableArrayFromList((Collection<?>) value));
            } else if (value instanceof JSONObject) {
                result.putMap(key, jsonToReact((JSONObject) value));
            } else if (value instanceof JSONArray) {
                result.putArray(key, jsonToReact((JSONArray) value));
            } else {
                result.putString(key, value.toString());
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static WritableArray toWritableArrayFromList(@Nullable Collection<?> list) {
        WritableArray result = Arguments.createArray();
        if (list == null) {
            return result;
        }
        for (Object value : list) {
            if (value == null) {
                result.pushNull();
            } else if (value instanceof Boolean) {
                result.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                result.pushInt((Integer) value);
            } else if (value instanceof Number) {
                result.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof Map) {
                result.pushMap(toWritableMapFromMap((Map<String, ?>) value));
            } else if (value instanceof Collection) {
                result.pushArray(toWritableArrayFromList((Collection<?>) value));
            } else {
                result.pushString(value.toString());
            }
        }
        return result;
    }
}
