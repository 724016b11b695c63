package com.meituan.msc.jse.bridge;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Conversions between Java objects, JSON text, org.json values and the bridge's maps.
 */
public class ConversionUtil {
    private static final Gson GSON = new Gson();
    private static final Gson GSON_WITH_NULLS = new GsonBuilder().serializeNulls().create();

    public static Gson getGson() {
        return GSON;
    }

    public static String toJsonString(Object object) {
        return GSON.toJson(object);
    }

    public static String toJsonStringWithNullValue(Object object) {
        return GSON_WITH_NULLS.toJson(object);
    }

    public static Map<String, Object> toMap(ReadableMap map) {
        return map == null ? new HashMap<String, Object>() : map.toHashMap();
    }

    /**
     * An org.json value as plain Java (maps, lists, null for JSON null).
     */
    public static Object fromJson(Object value) throws JSONException {
        return JSONValues.toJava(value);
    }

    public static WritableMap convertJSONToMap(JSONObject jsonObject) {
        return new MSCWritableMap(jsonObject);
    }
}
