package com.meituan.android.yoda.interfaces;

/**
 * Receives one result of type T (a picked item, an action's outcome).
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
