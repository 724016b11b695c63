/*
 * Generic result callback that reports a typed value on success or on failure.
 */
package com.meituan.msi.api;

public interface ApiCallback<T> {
    void onFail(T t);

    void onSuccess(T t);
}
