package com.dianping.bizcomponent.util;

import com.google.gson.Gson;

/**
 * JSON conversion of the business components' beans (photo select options and results), through
 * one shared Gson.
 */
public class JsonUtil2 {

    private static final JsonUtil2 INSTANCE = new JsonUtil2();

    private final Gson gson = new Gson();

    public static JsonUtil2 getInstance() {
        return INSTANCE;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
