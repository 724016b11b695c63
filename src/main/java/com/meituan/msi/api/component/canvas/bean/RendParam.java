package com.meituan.msi.api.component.canvas.bean;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * One drawing command of a canvas action list: its method name ("moveTo", "arc", ...) and its
 * argument array, read from the command's JSON object {"method": ..., "data": [...]}. A missing
 * method is null; missing or non-array data is an empty array.
 */
public class RendParam {
    public String method;
    public JsonArray data;

    public RendParam(JsonObject object) {
        JsonElement methodElement = object == null ? null : object.get("method");
        this.method = methodElement == null || methodElement.isJsonNull() ? null : methodElement.getAsString();
        JsonElement dataElement = object == null ? null : object.get("data");
        this.data = dataElement != null && dataElement.isJsonArray() ? dataElement.getAsJsonArray() : new JsonArray();
    }
}
