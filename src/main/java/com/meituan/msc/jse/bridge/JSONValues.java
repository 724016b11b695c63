package com.meituan.msc.jse.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the JSON-backed maps and arrays share: the type of a stored value and its conversion to plain Java.
 */
final class JSONValues {
    private JSONValues() {
    }

    static boolean isNull(Object value) {
        return value == null || value == JSONObject.NULL;
    }

    static ReadableType typeOf(Object value) {
        if (isNull(value)) {
            return ReadableType.Null;
        }
        if (value instanceof Boolean) {
            return ReadableType.Boolean;
        }
        if (value instanceof Number) {
            return ReadableType.Number;
        }
        if (value instanceof JSONObject || value instanceof ReadableMap || value instanceof java.util.Map) {
            return ReadableType.Map;
        }
        if (value instanceof JSONArray || value instanceof ReadableArray || value instanceof java.util.List) {
            return ReadableType.Array;
        }
        return ReadableType.String;
    }

    static double toDouble(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        if (isNull(value)) {
            return 0;
        }
        return Double.parseDouble(value.toString().trim());
    }

    static boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).doubleValue() != 0;
        }
        return !isNull(value) && Boolean.parseBoolean(value.toString());
    }

    static String toString(Object value) {
        return isNull(value) ? null : value.toString();
    }

    static ReadableMap toMap(Object value) {
        if (value instanceof ReadableMap) {
            return (ReadableMap) value;
        }
        if (value instanceof JSONObject) {
            return new MSCReadableMap((JSONObject) value);
        }
        if (value instanceof java.util.Map) {
            return new MSCReadableMap(new JSONObject((java.util.Map<?, ?>) value));
        }
        return null;
    }

    static ReadableArray toArray(Object value) {
        if (value instanceof ReadableArray) {
            return (ReadableArray) value;
        }
        if (value instanceof JSONArray) {
            return new MSCReadableArray((JSONArray) value);
        }
        if (value instanceof java.util.Collection) {
            return new MSCReadableArray(new JSONArray((java.util.Collection<?>) value));
        }
        return null;
    }

    /**
     * The value as plain Java: maps become HashMaps, arrays ArrayLists, JSON null becomes null.
     */
    static Object toJava(Object value) {
        if (isNull(value)) {
            return null;
        }
        if (value instanceof JSONObject) {
            return new MSCReadableMap((JSONObject) value).toHashMap();
        }
        if (value instanceof JSONArray) {
            return new MSCReadableArray((JSONArray) value).toArrayList();
        }
        if (value instanceof ReadableMap) {
            return ((ReadableMap) value).toHashMap();
        }
        if (value instanceof ReadableArray) {
            return ((ReadableArray) value).toArrayList();
        }
        return value;
    }

    /**
     * The value as it is stored in a JSONObject or JSONArray.
     */
    static Object toJson(Object value) {
        if (value == null) {
            return JSONObject.NULL;
        }
        if (value instanceof MSCReadableMap) {
            return ((MSCReadableMap) value).getRealData();
        }
        if (value instanceof MSCReadableArray) {
            return ((MSCReadableArray) value).getRealData();
        }
        if (value instanceof ReadableMap) {
            return new JSONObject(((ReadableMap) value).toHashMap());
        }
        if (value instanceof ReadableArray) {
            return new JSONArray(((ReadableArray) value).toArrayList());
        }
        return value;
    }
}
