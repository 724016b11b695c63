/*
 * Retrofit-style declaration of a GET request for A/B test strategies, sending city, uuid,
 * platform and version name as query parameters and returning a call for an ApiResponse that wraps
 * a list of ABTestStrategy.
 */
package com.sankuai.merchant.coremodule.tools.abtest.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.abtest.data.ABTestStrategy;

import java.util.List;

public interface ABTestService {
    @GET("/group/v3/abtest")
    Call<ApiResponse<List<ABTestStrategy>>> getABTests(@Query("city") String city, @Query("uuid") String uuid, @Query("platform") String platform, @Query("version_name") String versionName);
}
