package com.sankuai.meituan.model.datarequest.dealfilter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a Filter from the server's JSON, its fields by name; JSON null gives null.
 */
public class FilterDeserializer implements JsonDeserializer<Filter> {
    private static final Gson GSON = new Gson();

    @Override
    public Filter deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(json, Filter.class);
    }
}
