package com.meituan.mmp.lib.api;

import com.meituan.mmp.main.IApiCallback;

/**
 * A native API of a mini program under the name the older API handlers extend: the same function as
 * {@link ApiFunction}, run through {@link #invoke(String, Object, IApiCallback)} with the parameters already
 * read, and answered through {@link #returnResult}.
 *
 * @param <P> the parameters
 * @param <R> the result
 */
public abstract class BaseApi<P, R> extends ApiFunction<P, R> {

    public abstract void invoke(String schedulerName, P param, IApiCallback callback);

    @Override
    protected void onInvoke(String api, P params, IApiCallback callback) {
        invoke(api, params, callback);
    }

    /** Answers the call with the result. */
    public void returnResult(R result, IApiCallback callback) {
        returnSuccess(result, callback);
    }
}
