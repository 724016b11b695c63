package com.sankuai.merchant.food.homepage.locate;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.food.homepage.data.LocatePoiInfo;
import com.sankuai.merchant.platform.net.ApiResponse;

/**
 * The store lookup of {@link LocateHelper}: the same request as the food home's
 * HomeApiService.getLocatePoiInfo.
 */
public interface LocateApiService {

    /** 按经纬度推荐门店 */
    @GET("/api/homepage/recommendPoi")
    Call<ApiResponse<LocatePoiInfo>> getLocatePoiInfo(@Query("longitude") double longitude,
                                                      @Query("latitude") double latitude);
}
