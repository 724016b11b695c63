package com.sankuai.merchant.platform.net;

import java.lang.reflect.Type;

/**
 * Reads and writes JSON with the network layer's shared Gson.
 */
public final class JsonConverter {
    private static final JsonConverter INSTANCE = new JsonConverter();

    private JsonConverter() {
    }

    public static JsonConverter getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return GsonProvider.getGson().fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return GsonProvider.getGson().fromJson(json, type);
    }
}
