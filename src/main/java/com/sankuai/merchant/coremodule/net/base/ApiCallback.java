package com.sankuai.merchant.coremodule.net.base;

/**
 * Hears the whole answer of a request: on success the response holds the data, otherwise its
 * error (code -1 when no answer came at all). Delivered on the main thread by ApiCaller.
 */
public interface ApiCallback<T> {
    void onResponse(ApiResponse<T> response);
}
