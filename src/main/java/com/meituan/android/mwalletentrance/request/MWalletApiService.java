/*
 * Declares a Retrofit POST call that fetches the wallet entrance data, sending token and source as
 * query parameters and wrapping the MWalletEntrance in ApiResponse.
 */
package com.meituan.android.mwalletentrance.request;

import com.meituan.android.mwalletentrance.bean.MWalletEntrance;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.platform.net.ApiResponse;

public interface MWalletApiService {
    @POST("/mwallet/front/common/mwallet-module-info")
    Call<ApiResponse<MWalletEntrance>> getMWalletInfo(@Query("token") String token, @Query("source") int source);
}
