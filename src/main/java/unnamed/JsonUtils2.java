package unnamed;

import com.google.gson.JsonArray;
import unnamed.JsonUtils2.JsonObjectBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Null-safe reading of Gson trees, as the web-component configs use them: a missing member, a
 * member of another kind or broken JSON gives null or the default, never an exception.
 *
 * <p>getString, getInt and getBoolean take an element and a second value: when the element is an
 * object the second value names its member to read; otherwise the element itself is read, and the
 * second value is the default for a missing or unreadable element.
 */
public final class JsonUtils2 {

    private JsonUtils2() {
    }

    // ---- parsing and writing ----

    /** The tree of the JSON text, or null when it is empty or broken. */
    public static JsonElement parseJson(String json) {
        if (json == null || json.trim().isEmpty()) {
            return null;
        }
        try {
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static JsonElement parse(String json) {
        return parseJson(json);
    }

    public static String toJsonString(JsonElement element) {
        return element == null ? "" : element.toString();
    }

    // ---- members and paths ----

    /** The member of an object, or null (also when the element is no object). */
    public static JsonElement getField(JsonElement element, String key) {
        if (element == null || key == null || !element.isJsonObject()) {
            return null;
        }
        JsonElement member = element.getAsJsonObject().get(key);
        return member == null || member.isJsonNull() ? null : member;
    }

    public static JsonElement getMember(JsonElement element, String key) {
        return getField(element, key);
    }

    public static JsonElement getChild(JsonElement element, String key) {
        return getField(element, key);
    }

    public static JsonElement getElement(JsonElement element, String key) {
        return getField(element, key);
    }

    public static JsonElement getProperty(JsonElement element, String key) {
        return getField(element, key);
    }

    /** Follows the keys through nested objects; null when any step is missing. */
    public static JsonElement get(JsonElement element, String... path) {
        JsonElement current = element;
        for (String key : path) {
            current = getField(current, key);
            if (current == null) {
                return null;
            }
        }
        return current;
    }

    public static JsonElement getByPath(JsonElement element, String... path) {
        return get(element, path);
    }

    public static JsonElement getPath(JsonElement element, String... path) {
        return get(element, path);
    }

    public static JsonElement getNested(JsonElement element, String... path) {
        return get(element, path);
    }

    public static JsonElement getNestedElement(JsonElement element, String... path) {
        return get(element, path);
    }

    // ---- values ----

    public static String getString(JsonElement element, String keyOrDefault) {
        if (element != null && element.isJsonObject()) {
            return asString(getField(element, keyOrDefault), null);
        }
        return asString(element, keyOrDefault);
    }

    public static String getStringOrDefault(JsonElement element, String defaultValue) {
        return asString(element, defaultValue);
    }

    /** The element's text (a primitive's value, else its JSON), or the default for null. */
    public static String asString(JsonElement element, String defaultValue) {
        if (element == null || element.isJsonNull()) {
            return defaultValue;
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        return element.toString();
    }

    /** The value as text, or the default when it is missing. */
    public static String orDefault(JsonElement element, String defaultValue) {
        return asString(element, defaultValue);
    }

    public static int getInt(JsonElement element, int defaultValue) {
        if (element == null || !element.isJsonPrimitive()) {
            return defaultValue;
        }
        try {
            JsonPrimitive primitive = element.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                return primitive.getAsInt();
            }
            return Integer.parseInt(primitive.getAsString().trim());
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /** A boolean, or the text "true"/"false", or a number (non-zero is true); else the default. */
    public static boolean getBoolean(JsonElement element, boolean defaultValue) {
        if (element == null || !element.isJsonPrimitive()) {
            return defaultValue;
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return primitive.getAsDouble() != 0;
        }
        String text = primitive.getAsString().trim();
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        if ("false".equalsIgnoreCase(text)) {
            return false;
        }
        return defaultValue;
    }

    public static Boolean asBoolean(JsonElement element, boolean defaultValue) {
        return getBoolean(element, defaultValue);
    }

    public static Boolean getBooleanOrDefault(JsonElement element, boolean defaultValue) {
        return getBoolean(element, defaultValue);
    }

    // ---- arrays and maps ----

    /** The element as an array, or null when it is none. */
    public static JsonArray getJsonArray(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    public static JsonArray toJsonArray(JsonElement element) {
        return getJsonArray(element);
    }

    public static JsonArray asJsonArray(JsonElement element) {
        return getJsonArray(element);
    }

    public static JsonArray asArray(JsonElement element) {
        return getJsonArray(element);
    }

    /** The members of an object, in order; empty for anything else. */
    /** Each element as text (see asString); defaultValue for a null element. Empty for null. */
    public static List<String> toStringList(JsonArray array, String defaultValue) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                list.add(asString(element, defaultValue));
            }
        }
        return list;
    }

    public static Map<String, JsonElement> toMap(JsonElement element) {
        if (element == null || !element.isJsonObject()) {
            return Collections.emptyMap();
        }
        Map<String, JsonElement> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        return map;
    }

    public static Map<String, JsonElement> asMap(JsonElement element) {
        return toMap(element);
    }

    /** Whether the array holds the text (compared with or without case). */
    public static boolean contains(JsonArray array, String value, boolean ignoreCase) {
        if (array == null || value == null) {
            return false;
        }
        for (JsonElement item : array) {
            if (item != null && item.isJsonPrimitive()) {
                String text = item.getAsString();
                if (ignoreCase ? value.equalsIgnoreCase(text) : value.equals(text)) {
                    return true;
                }
            }
        }
        return false;
    }

    // ---- building ----

    /** Builds an object member by member; null values are left out. */
    public static class JsonObjectBuilder {
        private final JsonObject object = new JsonObject();

        public JsonObjectBuilder add(String key, JsonElement value) {
            if (key != null && value != null) {
                object.add(key, value);
            }
            return this;
        }

        public JsonObject build() {
            return object;
        }
    }

    /** The same as {@link JsonObjectBuilder}, with put. */
    public static class Builder {
        private final JsonObjectBuilder builder = new JsonObjectBuilder();

        public Builder put(String key, JsonElement value) {
            builder.add(key, value);
            return this;
        }

        public JsonObject build() {
            return builder.build();
        }
    }
}
