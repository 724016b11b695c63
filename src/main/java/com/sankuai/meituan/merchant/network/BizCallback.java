/*
 * Describes one API request: onCreate builds the Retrofit call against the given service, and
 * onLoadFinish receives its ApiResponse.
 */
package com.sankuai.meituan.merchant.network;

import com.sankuai.merchant.platform.net.ApiResponse;

import retrofit.Call;

@NoProGuard
public interface BizCallback<T> {

    Call<ApiResponse<T>> onCreate(MerchantApiService apiService);

    void onLoadFinish(ApiResponse<T> apiResponse);
}
