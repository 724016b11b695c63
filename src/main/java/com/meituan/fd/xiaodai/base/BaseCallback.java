package com.meituan.fd.xiaodai.base;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.fd.xiaodai.adapter.CallBack;
import com.meituan.fd.xiaodai.base.model.NetResponse;

/**
 * The result of one of the SDK's requests for a screen: onSuccess with the data, onError with the
 * server's error (null when there was no readable answer), or onCancel when the screen is already
 * closing and the result is no longer shown.
 */
public abstract class BaseCallback<T> implements CallBack<T> {

    private static final Gson GSON = new Gson();

    private final Activity activity;

    public BaseCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponseSuccessData(T data) {
        if (isClosing()) {
            onCancel(null);
            return;
        }
        onSuccess(data);
    }

    @Override
    public void onResponseErrorData(String errorJson) {
        NetResponse.ErrorBean error = null;
        if (!TextUtils.isEmpty(errorJson)) {
            try {
                error = GSON.fromJson(errorJson, NetResponse.ErrorBean.class);
            } catch (RuntimeException e) {
                error = null;
            }
        }
        if (isClosing()) {
            onCancel(error);
            return;
        }
        onError(error);
    }

    private boolean isClosing() {
        return activity == null || activity.isFinishing();
    }

    public void onSuccess(T data) {
    }

    public void onError(NetResponse.ErrorBean error) {
    }

    public void onCancel(NetResponse.ErrorBean errorBean) {
    }
}
