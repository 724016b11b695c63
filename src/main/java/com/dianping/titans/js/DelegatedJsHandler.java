package com.dianping.titans.js;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.titans.js.jshandler.BaseJsHandler;
import com.dianping.titansmodel.JsonWritable;
import com.dianping.titansmodel.ReadWriteJSON;
import com.dianping.titansmodel.apimodel.InitAPIModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the plain stand-in for the Titans/KNB web-container SDK (the maker's own, not served):
 * a bridge method whose work is done by someone else (the app's performer or a helper), handed
 * this handler as its IJSHandlerDelegate. P is the call's parameter model (built from the page's
 * arguments), R the result model written back to the page.
 */
public abstract class DelegatedJsHandler<P, R> extends BaseJsHandler implements IJSHandlerDelegate<R> {
    private P mArgs;
    private IJSHandlerDelegate.OnActivityResultListener mOnActivityResultListener;
    private IJSHandlerDelegate.OnDestroyListener mOnDestroyListener;

    /** Whether the method can be performed in this app now. */
    public boolean isApiSupported() {
        return true;
    }

    /**
     * The call's parameters as the model P named by the subclass, filled from the page's
     * arguments; null when the subclass names no model.
     */
    @SuppressWarnings("unchecked")
    public P args() {
        if (mArgs == null) {
            Class<?> modelClass = parameterClass();
            if (modelClass != null) {
                try {
                    Object model = modelClass.newInstance();
                    if (model instanceof InitAPIModel) {
                        ((InitAPIModel) model).initParamWithJSON(jsBean().argsJson);
                    }
                    mArgs = (P) model;
                } catch (Exception e) {
                    mArgs = null;
                }
            }
        }
        return mArgs;
    }

    private Class<?> parameterClass() {
        Class<?> type = getClass();
        while (type != null && type.getSuperclass() != DelegatedJsHandler.class) {
            type = type.getSuperclass();
        }
        if (type == null) {
            return null;
        }
        Type superType = type.getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            Type first = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (first instanceof Class) {
                return (Class<?>) first;
            }
        }
        return null;
    }

    @Override
    public JsHost getJsHost() {
        return jsHost();
    }

    @Override
    public Context getContext() {
        JsHost host = jsHost();
        return host == null ? null : host.getContext();
    }

    @Override
    public void setOnActivityResultListener(IJSHandlerDelegate.OnActivityResultListener onActivityResultListener) {
        mOnActivityResultListener = onActivityResultListener;
    }

    @Override
    public void setOnDestroyListener(IJSHandlerDelegate.OnDestroyListener onDestroyListener) {
        mOnDestroyListener = onDestroyListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mOnActivityResultListener != null) {
            mOnActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mOnDestroyListener != null) {
            mOnDestroyListener.onDestroy();
        }
    }

    @Override
    public void successCallback(R result) {
        jsCallback(toJson(result, "success", false));
    }

    @Override
    public void failCallback(R result) {
        jsCallback(toJson(result, "fail", true));
    }

    /** A step of a call that stays open (progress, events); the page's callback may run again. */
    @Override
    public void actionCallback(R result) {
        jsCallback(toJson(result, "action", true));
    }

    /** The result's JSON with the given status (kept from the result unless force). */
    private static JSONObject toJson(Object result, String status, boolean force) {
        JSONObject json = null;
        if (result instanceof ReadWriteJSON) {
            json = ((ReadWriteJSON) result).writeToJSON();
        } else if (result instanceof JsonWritable) {
            json = ((JsonWritable) result).writeToJSON();
        }
        if (json == null) {
            json = new JSONObject();
        }
        try {
            if (force || TextUtils.isEmpty(json.optString("status"))) {
                json.put("status", status);
            }
        } catch (JSONException ignored) {
        }
        return json;
    }
}
