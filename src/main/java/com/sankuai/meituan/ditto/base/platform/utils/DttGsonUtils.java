/*
 * Supplies one shared Gson whose byte-array adapter turns byte[] into Base64 text and back. Static
 * helpers parse and write JSON with it, and another converts an org.json JSONObject into a Gson
 * JsonObject. Every method first offers its arguments to PatchProxy with a fixed id and returns
 * the patched result when one is supported; otherwise it runs its own body. The two static blocks
 * run in order when the class loads, so gson is built before any helper can run.
 */
package com.sankuai.meituan.ditto.base.platform.utils;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class DttGsonUtils {
    /**
     * Patch hook read by PatchProxy.isSupport in each static method here; the nested adapter has
     * its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Gson gson;

    /**
     * Writes byte arrays as Base64 strings without padding or line wraps.
     */
    private static class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public ByteArrayToBase64TypeAdapter() {
        }

        @Override
        public byte[] deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            Object[] objArr = {jsonElement, type, jsonDeserializationContext};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13637365)) {
                return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13637365);
            }
            // Flag 3 matches serialize, so a string written there decodes back to the same bytes.
            // Invalid Base64 makes Base64.decode throw IllegalArgumentException, and an object or
            // array element makes getAsString throw.
            return Base64.decode(jsonElement.getAsString(), 3);
        }

        @Override
        public JsonElement serialize(byte[] bArr, Type type, JsonSerializationContext jsonSerializationContext) {
            Object[] objArr = {bArr, type, jsonSerializationContext};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 810089)) {
                return (JsonElement) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 810089);
            }
            return new JsonPrimitive(Base64.encodeToString(bArr, 3));
        }
    }

    static {
        a.c(2100074144188098430L);
    }

    public static JsonObject toJsonObject(JSONObject jSONObject) {
        Object[] objArr = {jSONObject};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8472401)) {
            return (JsonObject) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8472401);
        }
        // Uses a new default Gson, not the shared one, and goes through the JSONObject's text, so
        // the result is a separate tree parsed from that text. A null argument throws
        // NullPointerException.
        return new Gson().fromJson(jSONObject.toString(), JsonObject.class);
    }

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Registered for byte[] so any byte array written by gson becomes one Base64 string
        // instead of Gson's default array of numbers; for example the bytes {1, 2, 3} become
        // "AQID".
        gsonBuilder.registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter());
        gson = gsonBuilder.create();
    }

    public static <T> T fromJson(String str, Class<T> cls) throws JsonSyntaxException {
        Object[] objArr = {str, cls};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12827077)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12827077);
        }
        // Null or empty input gives null, malformed text throws JsonSyntaxException, and byte[]
        // fields must be given as Base64 strings.
        return gson.fromJson(str, cls);
    }

    public static String toJson(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9408086)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9408086);
        }
        // A null argument yields the text null.
        return gson.toJson(obj);
    }
}
