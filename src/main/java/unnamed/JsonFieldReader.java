package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reads fields of a Gson JsonObject without throwing: a missing, null or mistyped field gives the
 * default given, else null for strings, objects and arrays, and 0 for numbers.
 */
public final class JsonFieldReader {

    private JsonFieldReader() {
    }

    private static JsonElement field(JsonObject object, String key) {
        if (object == null || key == null || !object.has(key)) {
            return null;
        }
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element;
    }

    public static String getString(JsonObject object, String key) {
        return getString(object, key, null);
    }

    public static String getString(JsonObject object, String key, String defaultValue) {
        JsonElement element = field(object, key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : defaultValue;
    }

    public static int getInt(JsonObject object, String key) {
        return getInt(object, key, 0);
    }

    public static int getInt(JsonObject object, String key, int defaultValue) {
        JsonElement element = field(object, key);
        try {
            return element != null && element.isJsonPrimitive() ? element.getAsInt() : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float getFloat(JsonObject object, String key) {
        return getFloat(object, key, 0f);
    }

    public static float getFloat(JsonObject object, String key, float defaultValue) {
        JsonElement element = field(object, key);
        try {
            return element != null && element.isJsonPrimitive() ? element.getAsFloat() : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static JsonObject getJsonObject(JsonObject object, String key) {
        JsonElement element = field(object, key);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static JsonArray getJsonArray(JsonObject object, String key) {
        JsonElement element = field(object, key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }
}
