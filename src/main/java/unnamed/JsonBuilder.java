package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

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
}
