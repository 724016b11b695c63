package com.sankuai.meituan.model.datarequest.order;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sankuai.meituan.model.dao.Order;
import java.lang.reflect.Type;

/**
 * Reads a Order from the server's JSON, its fields by name; JSON null gives null.
 */
public class OrderDeserializer implements JsonDeserializer<Order> {
    private static final Gson GSON = new Gson();

    @Override
    public Order deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        return GSON.fromJson(json, Order.class);
    }
}
