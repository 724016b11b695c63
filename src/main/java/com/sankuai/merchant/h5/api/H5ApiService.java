/*
 * Retrofit service that asks the gateway for a customer-service URL, sending scene, refer id,
 * location city and an extension string as query parameters.
 */
package com.sankuai.merchant.h5.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.h5.model.CustomServiceModel;
import com.sankuai.merchant.platform.net.ApiResponse;

public interface H5ApiService {

    @GET("/gateway-proxy/api/getCustomerUrl")
    Call<ApiResponse<CustomServiceModel>> getCustomerUrl(
            @Query("scene") String scene,
            @Query("referId") String refer,
            @Query("locCity") String city,
            @Query("buExt") String ext
    );
}
