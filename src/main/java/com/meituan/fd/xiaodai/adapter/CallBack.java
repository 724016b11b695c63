package com.meituan.fd.xiaodai.adapter;

/**
 * The result of one request made through IService: the parsed data, or the server's error as a
 * JSON string (null when there was no answer or it could not be read).
 */
public interface CallBack<T> {
    void onResponseSuccessData(T data);

    void onResponseErrorData(String errorJson);
}
