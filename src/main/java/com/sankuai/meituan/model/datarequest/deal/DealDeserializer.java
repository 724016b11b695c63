package com.sankuai.meituan.model.datarequest.deal;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sankuai.meituan.model.dao.Deal;
import java.lang.reflect.Type;

/**
 * Reads a Deal from the server's JSON, its fields by name; JSON null gives null.
 */
public class DealDeserializer implements JsonDeserializer<Deal> {
    private static final Gson GSON = new Gson();

    @Override
    public Deal deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(json, Deal.class);
    }
}
