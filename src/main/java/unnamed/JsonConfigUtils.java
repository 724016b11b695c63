package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reading of remote switch configs (JSON objects): a missing or broken config or member gives the
 * default.
 */
public final class JsonConfigUtils {

    private JsonConfigUtils() {
    }

    /** The config as an object, or null when it is empty, broken or no object. */
    public static JsonObject parseObject(String json) {
        JsonElement element = JsonUtils2.parseJson(json);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static boolean getBoolean(JsonObject config, String key, boolean defaultValue) {
        return JsonUtils2.getBoolean(JsonUtils2.getField(config, key), defaultValue);
    }

    public static int getInt(JsonObject config, String key, int defaultValue) {
        return JsonUtils2.getInt(JsonUtils2.getField(config, key), defaultValue);
    }

    /** The member's text, or null. */
    public static String getString(JsonObject config, String key) {
        return JsonUtils2.asString(JsonUtils2.getField(config, key), null);
    }

    public static JsonArray getJsonArray(JsonObject config, String key) {
        return JsonUtils2.getJsonArray(JsonUtils2.getField(config, key));
    }
}
