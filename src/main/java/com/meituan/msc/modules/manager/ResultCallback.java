package com.meituan.msc.modules.manager;

/**
 * Receives the result of an asynchronous call of an MSC module: the value, or the error it failed with.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFail(String errorMessage, Exception error);
}
