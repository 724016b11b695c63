/*
 * Declares a Retrofit-style service with one GET endpoint that fetches a VerifyTip, wrapped in
 * ApiResponse, for an order id and a POI id.
 */
package com.sankuai.merchant.voucher.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.voucher.data.VerifyTip;

/**
 * 提示文案.
 */
@Keep
public interface VerifyConfirmApiService {

    String BASE_URL = "https://api.example";

    /**
     * Both ids are sent as the query parameters orderId and poiId, and no request goes out until
     * the returned Call is executed or enqueued.
     */
    @GET("/campaign/v2/campaign/discountinfo")
    Call<ApiResponse<VerifyTip>> getVerifyTip(@Query("orderId") long orderId, @Query("poiId") long poiId);

}
