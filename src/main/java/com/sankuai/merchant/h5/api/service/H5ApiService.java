/*
 * Declares the Retrofit endpoints that the H5 layer uses to look up a city from a location and to
 * fetch a customer-service link. Each method returns an unexecuted Call, and its body is wrapped
 * in the shared ApiResponse envelope.
 */
package com.sankuai.merchant.h5.api.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.h5.model.CityInfo;
import com.sankuai.merchant.h5.model.CustomServiceModel;
import com.sankuai.merchant.platform.net.ApiResponse;

public interface H5ApiService {

    /**
     * 获取城市信息
     */
    @GET("/settle/city/find")
    Call<ApiResponse<CityInfo>> getCityInfo(@Query("longitude") double longitude,
                                            @Query("latitude") double latitude,
                                            @Query("ip") String ip);

    /**
     * 获取客服
     */
    @GET("/gateway-proxy/api/getCustomerUrl")
    Call<ApiResponse<CustomServiceModel>> getCustomerUrl(@Query("scene") String scene,
                                                         @Query("referId") String referId,
                                                         @Query("locCity") String locCity,
                                                         @Query("buExt") String buExt);
}
