package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Reads the parameters JS hands to the native modules and views: each getter gives the value under
 * the key, or a default when the map is null or the key is missing or null. Numbers given as text
 * are parsed; text that is no number gives the default.
 */
public final class JsonStringReader {

    private JsonStringReader() {
    }

    private static boolean has(ReadableMap map, String key) {
        return map != null && key != null && map.hasKey(key) && !map.isNull(key);
    }

    /** The text under key; "" when missing. Numbers and booleans are given as text. */
    public static String getString(ReadableMap map, String key) {
        return getStringOr(map, key, "");
    }

    /** The text under key; null when missing. */
    public static String readString(ReadableMap map, String key) {
        return getStringOr(map, key, null);
    }

    public static String getStringOr(ReadableMap map, String key, String defaultValue) {
        if (!has(map, key)) {
            return defaultValue;
        }
        ReadableType type = map.getType(key);
        if (type == ReadableType.String) {
            return map.getString(key);
        }
        if (type == ReadableType.Number) {
            double d = map.getDouble(key);
            return d == Math.rint(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
        }
        if (type == ReadableType.Boolean) {
            return String.valueOf(map.getBoolean(key));
        }
        return defaultValue;
    }

    public static double getDouble(ReadableMap map, String key) {
        return getDoubleOr(map, key, 0d);
    }

    public static double getDoubleOr(ReadableMap map, String key, double defaultValue) {
        if (!has(map, key)) {
            return defaultValue;
        }
        ReadableType type = map.getType(key);
        if (type == ReadableType.Number) {
            return map.getDouble(key);
        }
        if (type == ReadableType.String) {
            try {
                return Double.parseDouble(map.getString(key).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static int getInt(ReadableMap map, String key) {
        return getIntOr(map, key, 0);
    }

    public static int getIntValue(ReadableMap map, String key) {
        return getIntOr(map, key, 0);
    }

    public static int getIntOr(ReadableMap map, String key, int defaultValue) {
        return has(map, key) ? (int) getDoubleOr(map, key, defaultValue) : defaultValue;
    }

    public static int getIntOrDefault(ReadableMap map, String key, int defaultValue) {
        return getIntOr(map, key, defaultValue);
    }

    public static int optInt(ReadableMap map, String key, int defaultValue) {
        return getIntOr(map, key, defaultValue);
    }

    public static boolean getBoolean(ReadableMap map, String key) {
        return getBooleanOr(map, key, false);
    }

    /** A boolean, or the text "true"/"false", or a number (non-zero is true). */
    public static boolean getBooleanOr(ReadableMap map, String key, boolean defaultValue) {
        if (!has(map, key)) {
            return defaultValue;
        }
        ReadableType type = map.getType(key);
        if (type == ReadableType.Boolean) {
            return map.getBoolean(key);
        }
        if (type == ReadableType.String) {
            String text = map.getString(key);
            return "true".equalsIgnoreCase(text) || (!"false".equalsIgnoreCase(text) && defaultValue);
        }
        if (type == ReadableType.Number) {
            return map.getDouble(key) != 0d;
        }
        return defaultValue;
    }

    public static boolean getBooleanOrDefault(ReadableMap map, String key, boolean defaultValue) {
        return getBooleanOr(map, key, defaultValue);
    }

    public static boolean optBoolean(ReadableMap map, String key, boolean defaultValue) {
        return getBooleanOr(map, key, defaultValue);
    }

    /** The map under key; null when missing or of another type. */
    public static ReadableMap getMap(ReadableMap map, String key) {
        return has(map, key) && map.getType(key) == ReadableType.Map ? map.getMap(key) : null;
    }

    /** The array under key; null when missing or of another type. */
    public static ReadableArray getArray(ReadableMap map, String key) {
        return has(map, key) && map.getType(key) == ReadableType.Array ? map.getArray(key) : null;
    }

    /** A JSON object given as text, as a map for JS; an empty map for null or text that is no object. */
    public static WritableMap toWritableMap(String json) {
        try {
            return json == null ? Arguments.createMap() : toWritableMap(new JSONObject(json));
        } catch (Exception e) {
            return Arguments.createMap();
        }
    }

    private static WritableMap toWritableMap(JSONObject object) {
        WritableMap map = Arguments.createMap();
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value == null || value == JSONObject.NULL) {
                map.putNull(key);
            } else if (value instanceof JSONObject) {
                map.putMap(key, toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                map.putArray(key, toWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else {
                map.putString(key, value.toString());
            }
        }
        return map;
    }

    private static WritableArray toWritableArray(JSONArray array) {
        WritableArray out = Arguments.createArray();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.opt(i);
            if (value == null || value == JSONObject.NULL) {
                out.pushNull();
            } else if (value instanceof JSONObject) {
                out.pushMap(toWritableMap((JSONObject) value));
            } else if (value instanceof JSONArray) {
                out.pushArray(toWritableArray((JSONArray) value));
            } else if (value instanceof Boolean) {
                out.pushBoolean((Boolean) value);
            } else if (value instanceof Number) {
                out.pushDouble(((Number) value).doubleValue());
            } else {
                out.pushString(value.toString());
            }
        }
        return out;
    }
}
