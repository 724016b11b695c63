/*
 * Hooks for a network request: a start signal, success and error with the parsed ApiResponse, and
 * the raw OkHttp request and response.
 */
package com.sankuai.meituan.merchant.network;

import com.sankuai.merchant.platform.net.ApiResponse;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

public interface ApiCallback {

    public void onStart();

    public <T> void onSuccess(ApiResponse<T> apiResponse);

    public void onResponse(Request request, Response response);

    public <T> void onError(ApiResponse<T> apiResponse);

}
