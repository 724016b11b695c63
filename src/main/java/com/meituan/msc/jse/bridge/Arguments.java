package com.meituan.msc.jse.bridge;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Makes the maps and arrays handed to the JS side, and turns call arguments into what it reads.
 */
public class Arguments {
    public static WritableMap createMap() {
        return new MSCWritableMap();
    }

    public static WritableArray createArray() {
        return new MSCWritableArray();
    }

    /**
     * The arguments of a JS call as a JSON array of plain values: JSON values as they are, Java maps,
     * collections and arrays as JSON, other objects as their text (null as JSON null).
     */
    public static JSONArray getJSArgs(Object[] args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                Object value = JSONObject.wrap(arg);
                array.put(value != null ? value : arg == null ? JSONObject.NULL : arg.toString());
            }
        }
        return array;
    }

    /**
     * The arguments of a JS call as a JSON array: maps and arrays made here go in as JSON, the rest as they are.
     */
    public static JSONArray getJSArgsContainNativeMap(Object[] args) {
        JSONArray array = new JSONArray();
        if (args != null) {
            for (Object arg : args) {
                array.put(JSONValues.toJson(arg));
            }
        }
        return array;
    }
}
