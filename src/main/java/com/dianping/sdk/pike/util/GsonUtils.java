/*
 * Converts objects to and from JSON with two Gson instances that differ only in how byte arrays
 * are read. Both keep only fields marked with @Expose. The eager gson reads and writes byte[] as
 * Base64 with no padding and no line wraps. The lazily built arraySupportGson writes the same
 * Base64 but can also read byte[] from a JSON array of numbers. Each of the four public methods
 * stores the JSON text on the value via setDataCache when that value is a Packet, so the object
 * and its text travel together.
 */
package com.dianping.sdk.pike.util;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Type;

import unnamed.Packet;

public class GsonUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-4414826444732979458L);
    }

    public static final Gson gson;
    /**
     * volatile is needed by the double-checked locking in getArraySupportGson, so another thread
     * never sees a partly built instance.
     */
    public volatile static Gson arraySupportGson;

    static {
        // Because excludeFieldsWithoutExposeAnnotation is set, fields without @Expose are neither
        // written nor read, in both directions.
        gson = new GsonBuilder().registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter()).excludeFieldsWithoutExposeAnnotation().create();
    }

    private static class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Object[] objArr = {json, typeOfT, context};
            ChangeQuickRedirect changeQuickRedirect = ByteArrayToBase64TypeAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1116038)) {
                return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1116038);
            }
            // NO_PADDING means input such as "AQI" without a trailing '=' decodes, here to bytes
            // {1, 2}; a JSON array is not read as bytes by this adapter.
            return Base64.decode(json.getAsString(), Base64.NO_PADDING | Base64.NO_WRAP);
        }

        @Override
        public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
            Object[] objArr = {src, typeOfSrc, context};
            ChangeQuickRedirect changeQuickRedirect = ByteArrayToBase64TypeAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12201802)) {
                return (JsonElement) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12201802);
            }
            // For example, {1, 2} becomes "AQI" rather than "AQI=", and NO_WRAP keeps long output
            // on one line.
            return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_PADDING | Base64.NO_WRAP));
        }
    }

    //兼容JsonArray数组格式
    private static class ByteArrayWithJsonArraySupportAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Object[] objArr = {json, typeOfT, context};
            ChangeQuickRedirect changeQuickRedirect = ByteArrayWithJsonArraySupportAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8252952)) {
                return (byte[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8252952);
            }
            // An array is read element by element: each value is taken as an int and cast to byte,
            // so 255 becomes -1 and 256 becomes 0. A non-numeric element makes getAsInt throw.
            if (json.isJsonArray()) {
                JsonArray jsonArray = json.getAsJsonArray();
                // An empty JSON array gives a zero-length byte array.
                byte[] byteArray = new byte[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    byteArray[i] = (byte) jsonArray.get(i).getAsInt();
                }
                return byteArray;
            } else {
                return Base64.decode(json.getAsString(), Base64.NO_PADDING | Base64.NO_WRAP);
            }
        }

        @Override
        public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
            Object[] objArr = {src, typeOfSrc, context};
            ChangeQuickRedirect changeQuickRedirect = ByteArrayWithJsonArraySupportAdapter.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9091051)) {
                return (JsonElement) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9091051);
            }
            // Writing still uses Base64, so array input is accepted on reading but output is never
            // in array form.
            return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_PADDING | Base64.NO_WRAP));
        }
    }


    public static <T> T fromJson2(String json, Class<T> classOfT) throws JsonSyntaxException {
        Object[] objArr = {json, classOfT};
        ChangeQuickRedirect changeQuickRedirect = GsonUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 7503890)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 7503890);
        }
        // Uses the Base64-only gson, so a byte[] field given as a JSON array is not read as bytes
        // here.
        T t = gson.fromJson(json, classOfT);
        // The cached text is the original input string, not a re-serialized form of the parsed
        // object.
        if (t instanceof Packet) {
            ((Packet) t).setDataCache(json);
        }
        return t;
    }

    public static <T> T fromJsonWithArraySupport(String json, Class<T> classOfT) throws JsonSyntaxException {
        Object[] objArr = {json, classOfT};
        ChangeQuickRedirect changeQuickRedirect = GsonUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 16139101)) {
            return (T) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 16139101);
        }
        T t = getArraySupportGson().fromJson(json, classOfT);
        if (t instanceof Packet) {
            ((Packet) t).setDataCache(json);
        }
        return t;
    }


    private static Gson getArraySupportGson() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GsonUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10734305)) {
            return (Gson) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10734305);
        }
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (arraySupportGson == null) {
            synchronized (GsonUtils.class) {
                if (arraySupportGson == null) {
                    arraySupportGson = new GsonBuilder().registerTypeHierarchyAdapter(byte[].class, new ByteArrayWithJsonArraySupportAdapter()).excludeFieldsWithoutExposeAnnotation().create();
                }
            }
        }
        return arraySupportGson;
    }

    public static String toJson2(Object src) {
        Object[] objArr = {src};
        ChangeQuickRedirect changeQuickRedirect = GsonUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 9038881)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 9038881);
        }
        // When src is a Packet, the JSON just produced replaces whatever text was cached on it
        // before.
        String json = gson.toJson(src);
        if (src instanceof Packet) {
            ((Packet) src).setDataCache(json);
        }
        return json;
    }

    public static String toJsonWithArraySupport(Object src) {
        Object[] objArr = {src};
        ChangeQuickRedirect changeQuickRedirect = GsonUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4480513)) {
            return (String) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4480513);
        }
        String json = getArraySupportGson().toJson(src);
        if (src instanceof Packet) {
            ((Packet) src).setDataCache(json);
        }
        return json;
    }
}
