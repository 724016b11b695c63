package com.meituan.fd.xiaodai.base;

import android.app.Activity;

/** The name the ID card screens use for a request's result callback; it works as BaseCallback. */
public abstract class ApiCallback<T> extends BaseCallback<T> {

    public ApiCallback(Activity activity) {
        super(activity);
    }
}
