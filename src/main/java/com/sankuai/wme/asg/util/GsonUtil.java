/*
 * Supplies one shared Gson and parses JSON through it. Its String adapter turns JSON null, the
 * literal strings null, NULL and nil, and unreadable values into empty strings.
 */
package com.sankuai.wme.asg.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GsonUtil {

    static {
        a.c(56124564492137572L);
    }

    public GsonUtil() {
    }

    public static Gson getGson() {
        if (PatchProxy.isSupport(new Object[0], (Object) null, changeQuickRedirect, 13731495)) {
            return (Gson) PatchProxy.accessDispatch(new Object[0], (Object) null, changeQuickRedirect, 13731495);
        } else {
            // Built on the first call and reused by later calls.
            if (gson == null) {
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(String.class, stringAdapter);
                gson = builder.create();
            }

            return gson;
        }
    }

    public static <T> T fromJson5(String jsonStr, Class<T> clazz) {
        if (PatchProxy.isSupport(new Object[]{jsonStr, clazz}, (Object) null, changeQuickRedirect, 14871592)) {
            return (T) PatchProxy.accessDispatch(new Object[]{jsonStr, clazz}, (Object) null, changeQuickRedirect, 14871592);
        } else {
            return getGson().fromJson(jsonStr, clazz);
        }
    }

    public static Gson gson;
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final TypeAdapter<String> stringAdapter = new TypeAdapter<String>() {
        public String read(JsonReader reader) {
            try {
                // Consumes a null token and returns an empty string, so such a value never reads
                // as null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull();
                    return "";
                } else {
                    // nextString also accepts numbers, so 123 reads as the string 123; a boolean
                    // makes it throw, and control goes to the catch.
                    String value = reader.nextString();
                    return !value.equals("null") && !value.equals("NULL") && !value.equals("nil") ? value : "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    // Skipping the bad value lets reading continue with the next one; if skipping
                    // fails too, an empty string is still returned.
                    reader.skipValue();
                } catch (Exception skipError) {
                    skipError.printStackTrace();
                }
                return "";
            }
        }

        public void write(JsonWriter writer, String value) {
            try {
                // Writing keeps null as JSON null, so a written null reads back as an empty
                // string.
                if (value == null) {
                    writer.nullValue();
                } else {
                    writer.value(value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
