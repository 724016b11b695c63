package com.meituan.epassport.base.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * The passport SDK's Gson converters for dates: a date goes to JSON as its milliseconds since the
 * epoch, and comes back from them.
 */
public final class GsonConverters {

    private GsonConverters() {
    }

    public static JsonElement serializeDate(Date date, Type type, JsonSerializationContext context) {
        return date == null ? JsonNull.INSTANCE : new JsonPrimitive(date.getTime());
    }

    public static Date deserializeJson(JsonElement json, Type type, JsonDeserializationContext context) {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        return new Date(json.getAsLong());
    }
}
