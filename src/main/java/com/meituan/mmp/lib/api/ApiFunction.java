package com.meituan.mmp.lib.api;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.meituan.mmp.main.IApiCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A native API of a mini program: {@link #invoke} reads the call's parameters into {@code P} and runs
 * {@link #onInvoke}, which answers through {@link #returnSuccess} or {@link #returnFail}.
 *
 * @param <P> the parameters
 * @param <R> the result
 */
public abstract class ApiFunction<P, R> {
    private static final Gson GSON = new Gson();

    private Context context;

    protected abstract void onInvoke(String api, P params, IApiCallback callback);

    /**
     * The result of an activity this function started; a function that starts none ignores it.
     */
    public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {
    }

    public Context getContext() {
        return context;
    }

    public void invoke(Context context, String api, String paramsJson, IApiCallback callback) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        onInvoke(api, parseParams(paramsJson), callback);
    }

    /**
     * The parameters as the {@code P} the subclass declares; null when it declares none or the text is empty.
     */
    @SuppressWarnings("unchecked")
    protected P parseParams(String paramsJson) {
        Type type = getClass().getGenericSuperclass();
        Class<?> cls = getClass();
        while (!(type instanceof ParameterizedType) && cls.getSuperclass() != null && cls.getSuperclass() != ApiFunction.class) {
            cls = cls.getSuperclass();
            type = cls.getGenericSuperclass();
        }
        if (!(type instanceof ParameterizedType) || paramsJson == null || paramsJson.isEmpty()) {
            return null;
        }
        Type paramType = ((ParameterizedType) type).getActualTypeArguments()[0];
        if (paramType == JSONObject.class) {
            try {
                return (P) new JSONObject(paramsJson);
            } catch (JSONException e) {
                return null;
            }
        }
        return GSON.fromJson(paramsJson, paramType);
    }

    public void returnSuccess(R result, IApiCallback callback) {
        if (callback == null) {
            return;
        }
        if (result == null) {
            callback.onSuccess(new JSONObject());
        } else if (result instanceof JSONObject) {
            callback.onSuccess((JSONObject) result);
        } else {
            try {
                callback.onSuccess(new JSONObject(GSON.toJson(result)));
            } catch (JSONException e) {
                returnFail(-1, "result is no JSON object: " + e.getMessage(), callback);
            }
        }
    }

    public static void returnFail(int errCode, String errMsg, IApiCallback callback) {
        if (callback == null) {
            return;
        }
        JSONObject error = new JSONObject();
        try {
            error.put("errCode", errCode);
            error.put("errMsg", errMsg);
        } catch (JSONException ignore) {
            // keys and values are plain: put does not fail
        }
        callback.onFail(error);
    }
}
