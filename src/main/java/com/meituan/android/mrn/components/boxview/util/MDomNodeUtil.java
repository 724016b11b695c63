/*
 * Converts org.json trees into other shapes and reads typed values out of React Native
 * ReadableMaps with fallbacks. convertJSONToMap, fromJson and toList build plain Java maps and
 * lists. convertJsonToMap, convertJsonToArray and the two jsonToReact overloads build WritableMap
 * and WritableArray trees, but they treat numbers and unknown values differently. The get*FromMap
 * helpers return a caller-supplied default when the key is absent. The class also holds a shared
 * Gson that can produce ReadableMap instances, and a synchronized counter that hands out
 * descending odd tag ids.
 */
package com.meituan.android.mrn.components.boxview.util;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NoSuchKeyException;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.meituan.android.paladin.Paladin;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** JSON 与 ReadableMap/WritableMap 等结构之间的转换工具 */
public class MDomNodeUtil {

    static {
        Paladin.record(6666394673091565349L);
    }

    /**
     * Gson cannot construct the ReadableMap interface by itself. The registered creator therefore
     * supplies an empty map from Arguments.createMap whenever a ReadableMap is to be deserialized.
     */
    public static final Gson mGson =
            new GsonBuilder()
                    .registerTypeAdapter(ReadableMap.class, new ReadableMapInstanceCreator())
                    .create();
    /**
     * Only getNextTagId changes this value, counting down from Integer.MAX_VALUE.
     */
    public static int sNextTagId = Integer.MAX_VALUE;

    /**
     * Recursive dispatch: JSONObject.NULL becomes Java null, objects and arrays are converted in
     * depth, and strings, numbers and booleans are returned unchanged.
     */
    private static Object fromJson(Object json) throws JSONException {
        if (json == JSONObject.NULL) {
            return null;
        } else if (json instanceof JSONObject) {
            return convertJSONToMap((JSONObject) json);
        } else if (json instanceof JSONArray) {
            return toList((JSONArray) json);
        } else {
            return json;
        }
    }

    private static List toList(JSONArray array) throws JSONException {
        List list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            list.add(fromJson(array.get(i)));
        }
        return list;
    }

    /**
     * Only NoSuchKeyException falls back to defaultValue; any other exception thrown by getBoolean
     * reaches the caller. The int, array and string getters below follow the same rule.
     */
    public static boolean getBooleanFromMap(
            ReadableMap map, String keyName, boolean defaultValue) {
        boolean result = defaultValue;
        try {
            result = map.getBoolean(keyName);
        } catch (NoSuchKeyException e) {
            new StringBuilder().append("[DataUtil@getStringFromMap] e: ").append(e);
        }
        return result;
    }

    public static ReadableMap getMapFromMap(
            ReadableMap map, String keyName, ReadableMap defaultValue) {
        ReadableMap result = defaultValue;
        try {
            // Unlike the other getters, this one catches every Exception, so a wrong value type
            // also yields defaultValue.
            result = map.getMap(keyName);
        } catch (Exception e) {
            new StringBuilder().append("[DataUtil@getMapFromMap] e: ").append(e);
        }
        return result;
    }

    public static int getIntFromMap(ReadableMap map, String keyName, int defaultValue) {
        int result = defaultValue;
        try {
            result = map.getInt(keyName);
        } catch (NoSuchKeyException e) {
        }
        return result;
    }

    public static ReadableArray getArrayFromMap(
            ReadableMap map, String keyName, ReadableArray defaultValue) {
        ReadableArray result = defaultValue;
        try {
            result = map.getArray(keyName);
        } catch (NoSuchKeyException e) {
            new StringBuilder().append("[DataUtil@getArrayFromMap] e: ").append(e);
        }
        return result;
    }

    public static String getStringFromMap(ReadableMap map, String keyName, String defaultValue) {
        String result = defaultValue;
        try {
            result = map.getString(keyName);
        } catch (NoSuchKeyException e) {
            new StringBuilder().append("[DataUtil@getStringFromMap] e: ").append(e);
        }
        return result;
    }

    /**
     * Returns null for null input. A key whose value cannot be read is printed and left out of the
     * map rather than stopping the conversion.
     */
    public static Map<String, Object> convertJSONToMap(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Iterator keysIterator = jsonObject.keys();
        while (keysIterator.hasNext()) {
            String key = (String) keysIterator.next();
            try {
                map.put(key, fromJson(jsonObject.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }

    public static Gson getGson() {
        return mGson;
    }

    /**
     * jsonObject must not be null. Only Integer and Double become numbers; any other Number, such
     * as a Long 3000000000, falls through to the last branch and is stored as the string
     * "3000000000".
     */
    public static WritableMap convertJsonToMap(JSONObject jsonObject) throws JSONException {
        WritableMap writableMap = new WritableNativeMap();
        Iterator iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof JSONObject) {
                writableMap.putMap(key, convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                writableMap.putArray(key, convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                writableMap.putInt(key, (Integer) value);
            } else if (value instanceof Double) {
                writableMap.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else {
                // JSONObject.NULL becomes a real null entry, and any other unrecognized object is
                // stored through toString.
                if (value == null || value == JSONObject.NULL) {
                    writableMap.putNull(key);
                } else {
                    writableMap.putString(key, value.toString());
                }
            }
        }
        return writableMap;
    }

    /**
     * Array counterpart of convertJsonToMap with the same type rules, so a Long element is pushed
     * as a string.
     */
    private static WritableArray convertJsonToArray(JSONArray jsonArray) throws JSONException {
        WritableArray array = new WritableNativeArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONObject) {
                array.pushMap(convertJsonToMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                array.pushArray(convertJsonToArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Integer) {
                array.pushInt((Integer) value);
            } else if (value instanceof Double) {
                array.pushDouble((Double) value);
            } else if (value instanceof String) {
                array.pushString((String) value);
            } else {
                if (value == null || value == JSONObject.NULL) {
                    array.pushNull();
                } else {
                    array.pushString(value.toString());
                }
            }
        }

        return array;
    }

    /**
     * Used only by mGson. The type argument is ignored, and each call returns a new empty map.
     */
    private static final class ReadableMapInstanceCreator
            implements InstanceCreator<ReadableMap> {
        @Override
        public ReadableMap createInstance(Type type) {
            return Arguments.createMap();
        }
    }

    /**
     * Returns null for null input. Integers stay ints while every other Number becomes a double,
     * so a Long 3000000000 arrives as 3.0E9. Values of any other type match no branch and are
     * dropped, which shortens the array.
     */
    public static WritableArray jsonToReact(JSONArray jsonArray) throws JSONException {
        if (jsonArray == null) {
            return null;
        }

        WritableArray array = Arguments.createArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof Number) {
                if (value instanceof Integer) {
                    array.pushInt((Integer) value);
                } else {
                    array.pushDouble(((Number) value).doubleValue());
                }
            } else if (value instanceof String) {
                array.pushString(jsonArray.getString(i));
            } else if (value instanceof JSONObject) {
                array.pushMap(jsonToReact(jsonArray.getJSONObject(i)));
            } else if (value instanceof JSONArray) {
                array.pushArray(jsonToReact(jsonArray.getJSONArray(i)));
            } else if (value instanceof Boolean) {
                array.pushBoolean(jsonArray.getBoolean(i));
            } else if (value == JSONObject.NULL) {
                array.pushNull();
            }
        }

        return array;
    }

    /**
     * Map form of jsonToReact with the same number rules. A key whose value matches no branch is
     * left out.
     */
    public static WritableMap jsonToReact(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }

        WritableMap map = Arguments.createMap();
        Iterator iterator = jsonObject.keys();

        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Object value = jsonObject.get(key);
            if (value instanceof Number) {
                if (value instanceof Integer) {
                    map.putInt(key, (Integer) value);
                } else {
                    map.putDouble(key, ((Number) value).doubleValue());
                }
            } else if (value instanceof String) {
                map.putString(key, jsonObject.getString(key));
            } else if (value instanceof JSONObject) {
                map.putMap(key, jsonToReact(jsonObject.getJSONObject(key)));
            } else if (value instanceof JSONArray) {
                map.putArray(key, jsonToReact(jsonObject.getJSONArray(key)));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, jsonObject.getBoolean(key));
            } else if (value == JSONObject.NULL) {
                map.putNull(key);
            }
        }

        return map;
    }

    /**
     * Ids stay odd because the start is odd and each call subtracts 2, and an id ending in 1 is
     * skipped by a second subtraction. Trace: the first call gives 2147483645. Later, from 3 the
     * next value is 1, which is skipped to -1, so the counter wraps and returns Integer.MAX_VALUE.
     */
    public static synchronized int getNextTagId() {
        sNextTagId -= 2;
        if (sNextTagId % 10 == 1) {
            sNextTagId -= 2;
        }
        if (sNextTagId <= 0) {
            sNextTagId = Integer.MAX_VALUE;
        }
        return sNextTagId;
    }
}
