/*
 * Static helpers that read typed members from a Gson JsonObject without throwing. Every getter
 * returns a fallback when the object is null, the key is null or empty, or the key is absent. A
 * member that fails conversion is logged under the GsonHelper tag and also yields the fallback.
 * toJson7 goes the other way, turning any object into JSON text or null.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;

public class GsonUtils3 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6203054939320454971L);
    }

    public static float getFloat(JsonObject jsonObject, String key) {
        // The two-argument form falls back to 0, so a stored 0 and a missing key look the same.
        return getFloat(jsonObject, key, 0);
    }

    public static float getFloat(JsonObject jsonObject, String key, float defValue) {
        if (jsonObject == null || TextUtils.isEmpty(key) || !jsonObject.has(key)) {
            return defValue;
        }
        try {
            // An explicit JSON null is stored as JsonNull, which passes has() but throws here, so
            // it ends in the catch and returns defValue.
            return jsonObject.get(key).getAsFloat();
        } catch (Exception e) {
            AppLog.logWithTag("GsonHelper", "parserToBoolean error:" + e.toString());
        }
        return defValue;
    }

    public static int getInt(JsonObject jsonObject, String key) {
        // Falls back to -1, so callers cannot tell a stored -1 from a missing or unreadable
        // member.
        return getInt(jsonObject, key, -1);
    }

    public static int getInt(JsonObject jsonObject, String key, int defValue) {
        if (jsonObject == null || TextUtils.isEmpty(key) || !jsonObject.has(key)) {
            return defValue;
        }
        try {
            return jsonObject.get(key).getAsInt();
        } catch (Exception e) {
            AppLog.logWithTag("GsonHelper", "parserToInt error:" + e.toString());
        }
        return defValue;
    }

    public static String getString(JsonObject jsonObject, String key) {
        // Falls back to the empty string rather than null.
        return getString(jsonObject, key, "");
    }

    public static String getString(JsonObject jsonObject, String key, String defValue) {
        if (jsonObject == null || TextUtils.isEmpty(key) || !jsonObject.has(key)) {
            return defValue;
        }

        try {
            // Numbers and booleans convert to their text form, for example 5 gives "5"; arrays and
            // objects throw and give defValue.
            return jsonObject.get(key).getAsString();
        } catch (Exception e) {
            AppLog.logWithTag("GsonHelper", "parserToString error:" + e.toString());
        }
        return defValue;
    }

    public static JsonObject getJsonObject(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key) || !jsonObject.has(key)) {
            return null;
        }

        try {
            // A member of another JSON type, such as an array, returns null instead of throwing.
            return jsonObject.get(key).getAsJsonObject();
        } catch (Exception e) {
            AppLog.logWithTag("GsonHelper", "JsonObject error:" + e.toString());
        }
        return null;
    }

    public static JsonArray getJsonArray(JsonObject jsonObject, String key) {
        if (jsonObject == null || TextUtils.isEmpty(key) || !jsonObject.has(key)) {
            return null;
        }

        try {
            return jsonObject.get(key).getAsJsonArray();
        } catch (Exception e) {
            AppLog.logWithTag("GsonHelper", "JsonArray error:" + e.toString());
        }
        return null;
    }

    /**
     * Builds a new Gson per call. A null input and any Throwable raised during serialization both
     * return null, and the error is printed rather than logged.
     */
    public static String toJson7(Object src) {
        if (src == null) {
            return null;
        }
        try {
            return new Gson().toJson(src);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
