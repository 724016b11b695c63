package com.sankuai.meituan.merchant.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * A server answer of the older merchant API. Its "data" is either one object (getObject/getData)
 * or an array (getList); a failure carries "error" {code, message}. The verify style answers
 * instead say {"result": bool, "msg": text}. Register {@link Deserializer} with Gson to read it.
 */
public class JSONResult<T> {
    private T object;
    private List<T> list;
    private int errorCode;
    private String errorMsg;
    private boolean result;
    private String msg;

    public JSONResult() {
    }

    public JSONResult(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /** True when the answer carries no error. */
    public boolean isSuccess() {
        return errorCode == 0 && errorMsg == null;
    }

    public T getObject() {
        return object;
    }

    public T getData() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    /** Reads a JSONResult&lt;T&gt; for the T of the requested type. */
    public static class Deserializer implements JsonDeserializer<JSONResult<?>> {
        @Override
        public JSONResult<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            Type itemType = Object.class;
            if (typeOfT instanceof ParameterizedType) {
                itemType = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            }
            JSONResult<Object> res = new JSONResult<Object>();
            if (json == null || !json.isJsonObject()) {
                res.errorCode = -1;
                res.errorMsg = "";
                return res;
            }
            JsonObject root = json.getAsJsonObject();
            JsonElement data = root.get("data");
            if (data != null && data.isJsonArray()) {
                JsonArray array = data.getAsJsonArray();
                List<Object> items = new ArrayList<Object>(array.size());
                for (JsonElement e : array) {
                    items.add(context.deserialize(e, itemType));
                }
                res.list = items;
            } else if (data != null && !data.isJsonNull()) {
                res.object = context.deserialize(data, itemType);
            }
            JsonElement error = root.get("error");
            if (error != null && error.isJsonObject()) {
                JsonObject err = error.getAsJsonObject();
                res.errorCode = err.has("code") && !err.get("code").isJsonNull() ? err.get("code").getAsInt() : -1;
                res.errorMsg = err.has("message") && !err.get("message").isJsonNull()
                        ? err.get("message").getAsString() : "";
            }
            if (root.has("result") && root.get("result").isJsonPrimitive()) {
                res.result = root.get("result").getAsBoolean();
            }
            if (root.has("msg") && root.get("msg").isJsonPrimitive()) {
                res.msg = root.get("msg").getAsString();
            }
            return res;
        }
    }
}
