/*
 * Receives either a typed result on success or an integer code and message on failure.
 */
package com.sankuai.meituan.mapsdk.services;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message);
}
