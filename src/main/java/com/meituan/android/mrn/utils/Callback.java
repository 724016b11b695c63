/*
 * Generic async result: onSuccess carries the data, onFailure the error.
 */
package com.meituan.android.mrn.utils;

public interface Callback<T> {

    void onSuccess(T data);

    void onFailure(Throwable throwable);
}
