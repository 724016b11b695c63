package com.meituan.fd.xiaodai.base;

import android.app.Activity;

import com.meituan.fd.xiaodai.base.model.NetResponse;

/**
 * The name the login screen uses for a request's result callback: it works as BaseCallback, with
 * errors told to onFailure.
 */
public abstract class RequestCallback<T> extends BaseCallback<T> {

    public RequestCallback(Activity activity) {
        super(activity);
    }

    @Override
    public void onError(NetResponse.ErrorBean error) {
        onFailure(error);
    }

    public void onFailure(NetResponse.ErrorBean error) {
    }
}
