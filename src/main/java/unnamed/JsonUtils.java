package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * Static JSON helpers: lenient Gson parsing plus a chainable builder around an org.json
 * JSONObject.
 */
public final class JsonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(8613010023346915533L);
    }

    /** The string under key; null when the object is null or has no such value. */
    public static String getString(JSONObject json, String key) {
        if (json == null || key == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optString(key);
    }

    /**
     * 解析json串
     *
     * @param json json串
     * @param type 类型
     * @param <T>  类型
     * @return 解析之后的对象。失败时返回null
     */
    public static <T> T parseJson(String json, Type type) {
        Object[] objArr = {json, type};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy supports this method id, the dispatched result is returned and the Gson
        // parse below is skipped.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 4165192)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 4165192);
        }
        // Any parse failure, such as malformed text or a type mismatch, returns null instead of
        // throwing, so callers must null-check the result.
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** The element parsed as the class; null for no element or on failure. */
    public static <T> T fromJson(JsonElement element, Class<T> cls) {
        if (element == null) {
            return null;
        }
        try {
            return new Gson().fromJson(element, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** The element as JSON text; "null" for a null element. */
    public static String toJson(JsonElement element) {
        return new Gson().toJson(element);
    }

    /** A response body (UTF-8 JSON) parsed as the class; null for no body or on failure. */
    public static <T> T parseObject(byte[] body, Class<T> cls) {
        return body == null ? null : JsonUtils.<T>parseJson(new String(body, java.nio.charset.StandardCharsets.UTF_8), cls);
    }

    /** The member key of element when it is a JSON object; null otherwise or when absent. */
    public static JsonElement getElement(JsonElement element, String key) {
        if (element == null || key == null || !element.isJsonObject()) {
            return null;
        }
        return element.getAsJsonObject().get(key);
    }

    public static JsonElement getChild(JsonElement element, String key) {
        return getElement(element, key);
    }

    public static JsonElement get(JsonElement element, String key) {
        return getElement(element, key);
    }

    /** Whether element holds a value (is neither null nor JSON null). */
    public static boolean isValid(JsonElement element) {
        return element != null && !element.isJsonNull();
    }

    /** element when it is an array; an empty array otherwise. */
    public static JsonArray toJsonArray(JsonElement element) {
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : new JsonArray();
    }

    /** element as an int (a number, or text of one); def when null or neither. */
    public static int getInt(JsonElement element, int def) {
        if (element == null || !element.isJsonPrimitive()) {
            return def;
        }
        try {
            return element.getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** Whether one of array's plain values reads as value (ignoring case when ignoreCase). */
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

    /** element as a boolean (true, "true" or a non-zero number); def when null or neither. */
    public static boolean getBoolean(JsonElement element, boolean def) {
        if (element == null || !element.isJsonPrimitive()) {
            return def;
        }
        com.google.gson.JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return primitive.getAsBoolean();
        }
        if (primitive.isNumber()) {
            return primitive.getAsDouble() != 0;
        }
        String text = primitive.getAsString();
        if ("true".equalsIgnoreCase(text)) {
            return true;
        }
        return "false".equalsIgnoreCase(text) ? false : def;
    }

    /**
     * 构建JSON的Builder
     */
    public static class JsonBuilder {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * 要构建的json对象
         */
        public JSONObject json;

        public JsonBuilder() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2651048)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2651048);
                return;
            }
            // The JSONObject is created only on this path, not when a patch handles the
            // constructor.
            json = new JSONObject();
        }

        /**
         * put操作。一调用put，就update json对象
         *
         * @param key   key
         * @param value 值
         */
        public JsonBuilder put(String key, Object value) {
            Object[] objArr = {key, value};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15948387)) {
                return (JsonBuilder) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15948387);
            }
            // putOpt skips the entry when key or value is null. Other failures, such as a NaN
            // number, are swallowed so the chain always continues.
            try {
                json.putOpt(key, value);
            } catch (Exception ignore) {

            }
            return this;
        }


        /**
         * Returns the live object, so later put calls show up in it.
         */
        public JSONObject getJson() {
            return json;
        }


        public String toJsonString() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1508073)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1508073);
            }
            return json.toString();
        }
    }
}
