package com.meituan.android.mtnb;

import com.google.gson.Gson;
import com.meituan.android.interfaces.f;
import com.meituan.android.mtnb.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Turns a command's finished message into the page's answer, through its bridge.
 */
public abstract class JsAbstractResponseHandler {

    private static final Gson GSON = new Gson();

    protected JsBridge jsBridge;

    public JsAbstractResponseHandler(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public void handerResult(f message) {
        if (jsBridge == null || message == null) {
            LogUtils.d("JsAbstractResponseHandler handerResult without bridge or message");
            return;
        }
        onHanderResult(message);
    }

    protected abstract void onHanderResult(f message);

    /**
     * The answer's JSON text: {"handlerId", "status", "data"}, data written as JSON.
     */
    public static String getDataString(f message) {
        JSONObject json = new JSONObject();
        try {
            json.put("handlerId", message.getHandlerId());
            json.put("status", message.getCode());
            Object data = message.getData();
            if (data != null) {
                json.put("data", data instanceof String || data instanceof JSONObject
                        ? data : new JSONTokener(GSON.toJson(data)).nextValue());
            }
        } catch (JSONException e) {
            LogUtils.log(JsAbstractResponseHandler.class, e);
        }
        return json.toString();
    }

    /**
     * The message's data as the given type; null when it has none or it doesn't convert.
     */
    public static <T> T getResultData(f message, Class<T> type) {
        Object data = message.getData();
        if (data == null || type.isInstance(data)) {
            return type.cast(data);
        }
        try {
            return GSON.fromJson(data instanceof String || data instanceof JSONObject
                    ? data.toString() : GSON.toJson(data), type);
        } catch (RuntimeException e) {
            LogUtils.log(JsAbstractResponseHandler.class, e);
            return null;
        }
    }
}
