package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns JSON object text into a map (numbers as doubles, objects as maps, arrays as lists).
 */
public final class JsonBuilder {
    private static final Gson GSON = new Gson();

    private JsonBuilder() {
    }

    /** The object's members, or null for no text or text that is not a JSON object. */
    public static Map<String, Object> toMap(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(json, new TypeToken<Map<String, Object>>() { }.getType());
        } catch (JsonSyntaxException | IllegalStateException e) {
            return null;
        }
    }

    /** The map as a JSON object (nested maps and lists become objects and arrays). */
    public static JSONObject fromMap(Map<String, ?> map) {
        return map != null ? new JSONObject(map) : new JSONObject();
    }

    public static JSONObject toJsonObject(Map<String, ?> map) {
        return fromMap(map);
    }

    /** The map as JSON text. */
    public static String toJson(Map<String, ?> map) {
        return GSON.toJson(map);
    }

    /** The array's items as strings (null for a null array). */
    public static String[] toStringArray(JSONArray array) {
        if (array == null) {
            return null;
        }
        String[] out = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            out[i] = array.optString(i, null);
        }
        return out;
    }
}
