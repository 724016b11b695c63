/*
 * Reads values out of parsed JSON trees by slash-separated paths and converts between JSON text,
 * Gson elements and Java objects. Paths work on both org.json nodes (JSONObject, JSONArray) and
 * Gson nodes (JsonObject, JsonArray). getValueByPath walks one segment per recursive call; the
 * typed getters call it and then coerce the node, falling back to a default or null when the node
 * is missing or cannot be converted. One static Gson instance serves every conversion. Most parse
 * methods swallow exceptions and return null, but fromJsonString and toJsonString let Gson's
 * exceptions reach the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-3154744687605192530L);
    }
    /**
     * Shared by all methods; a Gson instance is thread-safe once built.
     */
    public static final Gson gson = new Gson();
    public static final Object gsonLock = new Object();

    /**
     * Null or empty text gives null; malformed JSON makes Gson throw, since nothing here catches
     * it.
     */
    public static <T> T fromJsonString(String json, Class<T> clz) {
        Object[] args = {json, clz};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13131584)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, 13131584);
        }
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        return gson.fromJson(json, clz);
    }

    /**
     * Example: "data/items/1/name" takes key "data", then key "items", then index 1 of that array,
     * then key "name". Any missing key, out-of-range index, non-numeric array segment or
     * unsupported node type returns null.
     */
    public static Object getValueByPath(Object root, String path) {
        Object[] args = {root, path};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8913141)) {
            return PatchProxy.accessDispatch(args, null, redirect, 8913141);
        }
        if (root == null || path == null) {
            return null;
        }

        // Only the first '/' splits; the remainder is handled by the recursive call. "a/" leaves
        // nextPath "" and so looks up the key "" on the next node.
        int i = path.indexOf('/');
        String currentPath = path;
        String nextPath = null;
        if (i >= 0) {
            currentPath = path.substring(0, i);
            nextPath = path.substring(i + 1);
        }

        Object next = null;
        try {
            if (root instanceof JSONObject) {
                // The has check is needed because JSONObject.get throws on a missing key.
                // JSONObject.NULL is a real object and is returned as is.
                if (!((JSONObject) root).has(currentPath)) {
                    return null;
                }

                next = ((JSONObject) root).get(currentPath);
            } else if (root instanceof JsonObject) {
                if (!((JsonObject) root).has(currentPath)) {
                    return null;
                }

                next = ((JsonObject) root).get(currentPath);
            } else if (root instanceof JSONArray) {
                // A non-numeric segment throws NumberFormatException here, which the catch below
                // turns into null.
                int index = Integer.parseInt(currentPath);
                if (index < 0 || index >= ((JSONArray) root).length()) {
                    return null;
                }

                next = ((JSONArray) root).get(index);
            } else if (root instanceof JsonArray) {
                int index = Integer.parseInt(currentPath);
                if (index < 0 || index >= ((JsonArray) root).size()) {
                    return null;
                }

                // JsonNull is a non-null element, so a deeper path continues into it and ends in
                // the unsupported-type branch with null.
                next = ((JsonArray) root).get(index);
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }

        // A null node ends the walk early even when segments remain; without remaining segments
        // the node itself is the result.
        if (next != null && nextPath != null) {
            return getValueByPath(next, nextPath);
        }

        return next;
    }

    public static boolean getBoolean(Object root, String path, boolean defValue) {
        // The boolean is boxed as a Byte 1 or 0 to fit the PatchProxy argument array.
        Object[] args = {root, path, new Byte(defValue ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 7544102)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, 7544102);
        }
        // Strings: "TRUE" gives true, "no" gives true, "" and "0" give false. Numbers are
        // truncated first, so 0.5 becomes 0 and gives false.
        Object jsonObject = getValueByPath(root, path);
        if (jsonObject == null) {
            return defValue;
        }

        if (jsonObject instanceof Boolean) {
            return (boolean) jsonObject;
        }

        if (jsonObject instanceof String) {
            String s = (String) jsonObject;
            if ("true".equalsIgnoreCase(s)) {
                return true;
            }
            if ("false".equalsIgnoreCase(s)) {
                return false;
            }

            // 其余字符串按 0 和非 0 区分：非 "0" 且非空即为 true
            return !"0".equalsIgnoreCase(s) && s.length() != 0;
        }

        if (jsonObject instanceof Number) {
            return ((Number) jsonObject).intValue() != 0;
        }

        // Gson's getAsBoolean parses the primitive's text with Boolean.parseBoolean, so a Gson
        // primitive 1 gives false here while an org.json 1 gives true.
        if (jsonObject instanceof JsonPrimitive) {
            try {
                return ((JsonPrimitive) jsonObject).getAsBoolean();
            } catch (Exception e) {
                return defValue;
            }
        }

        return defValue;
    }

    public static int getInt(Object root, String path, int defValue) {
        Object[] args = {root, path, new Integer(defValue)};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 11486650)) {
            return (Integer) PatchProxy.accessDispatch(args, null, redirect, 11486650);
        }
        Object jsonObject = getValueByPath(root, path);
        if (jsonObject == null) {
            return defValue;
        }

        if (jsonObject instanceof Integer) {
            return (int) jsonObject;
        }

        if (jsonObject instanceof Number) {
            // intValue truncates and wraps: 3.9 gives 3, and a long beyond int range keeps only
            // its low 32 bits.
            return ((Number) jsonObject).intValue();
        }

        if (jsonObject instanceof String) {
            try {
                // Only whole-number text parses; "3.9" or "12a" give defValue.
                return Integer.parseInt((String) jsonObject);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }

        // A Gson number primitive 3.9 gives 3, while a Gson string primitive "3.9" fails to parse
        // and gives defValue.
        if (jsonObject instanceof JsonPrimitive) {
            try {
                return ((JsonPrimitive) jsonObject).getAsInt();
            } catch (Exception e) {
                return defValue;
            }
        }

        return defValue;
    }

    public static JsonArray getJsonArray(Object root, String path) {
        Object[] args = {root, path};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13422451)) {
            return (JsonArray) PatchProxy.accessDispatch(args, null, redirect, 13422451);
        }
        // Only Gson arrays qualify; an org.json JSONArray at the same path gives null.
        Object node = getValueByPath(root, path);
        if (node instanceof JsonArray) {
            return (JsonArray) node;
        } else {
            return null;
        }
    }

    public static JsonObject getJsonObject(Object root, String path) {
        Object[] args = {root, path};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 3373235)) {
            return (JsonObject) PatchProxy.accessDispatch(args, null, redirect, 3373235);
        }
        // Only Gson objects qualify; an org.json JSONObject at the same path gives null.
        Object node = getValueByPath(root, path);
        if (node instanceof JsonObject) {
            return (JsonObject) node;
        } else {
            return null;
        }
    }

    public static long getLong(Object root, String path, long defValue) {
        Object[] args = {root, path, new Long(defValue)};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 2443677)) {
            return (Long) PatchProxy.accessDispatch(args, null, redirect, 2443677);
        }
        // Coerces the same way as getInt but at long width, so 3.9 gives 3 and "3.9" gives
        // defValue.
        Object jsonObject = getValueByPath(root, path);
        if (jsonObject == null) {
            return defValue;
        }

        if (jsonObject instanceof Long) {
            return (long) jsonObject;
        }

        if (jsonObject instanceof Number) {
            return ((Number) jsonObject).longValue();
        }

        if (jsonObject instanceof String) {
            try {
                return Long.parseLong((String) jsonObject);
            } catch (NumberFormatException e) {
                return defValue;
            }
        }

        if (jsonObject instanceof JsonPrimitive) {
            try {
                return ((JsonPrimitive) jsonObject).getAsLong();
            } catch (Exception e) {
                return defValue;
            }
        }

        return defValue;
    }

    public static String getString(Object root, String path) {
        Object[] args = {root, path};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 13418092)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 13418092);
        }
        // Gson primitives give their text, so 12 becomes "12" and true becomes "true". JsonNull
        // gives null, but org.json's JSONObject.NULL falls through to String.valueOf and becomes
        // "null". Objects and arrays come back as their JSON text.
        Object node = getValueByPath(root, path);
        if (node == null) {
            return null;
        }

        if (node instanceof String) {
            return (String) node;
        }

        if (node instanceof JsonPrimitive) {
            return ((JsonPrimitive) node).getAsString();
        }

        if (node instanceof JsonNull) {
            return null;
        }

        return String.valueOf(node);
    }

    public static JsonObject parseJsonObject(String jsonString) {
        Object[] args = {jsonString};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14329014)) {
            return (JsonObject) PatchProxy.accessDispatch(args, null, redirect, 14329014);
        }
        // Malformed text and valid JSON that is not an object, such as "[1]", both give null
        // because getAsJsonObject throws for non-objects.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        try {
            JsonParser parser = new JsonParser();
            return parser.parse(jsonString).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    public static <T> T fromJsonElement(JsonElement jsonElement, Class<T> clazz) {
        Object[] args = {jsonElement, clazz};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 14633636)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, 14633636);
        }
        if (jsonElement == null) {
            return null;
        }

        // A structure that does not fit clazz makes Gson throw, which is reported as null.
        try {
            return gson.fromJson(jsonElement, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Takes a Type so generic targets such as a list of a class can be built from a TypeToken.
     * Unlike fromJsonElement there is no explicit null check before Gson is called.
     */
    public static <T> T fromJsonElementType(JsonElement jsonElement, Type type) {
        Object[] args = {jsonElement, type};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12744829)) {
            return (T) PatchProxy.accessDispatch(args, null, redirect, 12744829);
        }
        try {
            return gson.fromJson(jsonElement, type);
        } catch (Exception e) {
            return null;
        }
    }

    public static String toJsonString(Object object) {
        Object[] args = {object};
        ChangeQuickRedirect redirect = JsonUtils3.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 8321981)) {
            return (String) PatchProxy.accessDispatch(args, null, redirect, 8321981);
        }
        // Gson writes a null object as the text "null".
        return gson.toJson(object);
    }
}
