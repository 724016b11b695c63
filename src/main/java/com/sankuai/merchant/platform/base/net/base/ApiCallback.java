package com.sankuai.merchant.platform.base.net.base;

import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * Hears the whole answer of a request sent with {@link com.sankuai.merchant.platform.base.net.ApiCaller}:
 * on success the response holds the data, otherwise its error. Called on the main thread.
 */
public interface ApiCallback<T> {
    void onResponse(ApiResponse<T> response);
}
