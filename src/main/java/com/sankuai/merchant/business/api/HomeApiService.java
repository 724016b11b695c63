package com.sankuai.merchant.business.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.business.finance.data.MenuV2;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

@Keep
public interface HomeApiService {
    @GET("/api/homepage/v2/subMenus")
    Call<ApiResponse<List<MenuV2>>> getSubMenus(@Query("menuId") int menuId);

    /**
     * Form-encoded, so the token travels in the request body.
     */
    @POST("/api/token/removeV2")
    @FormUrlEncoded
    Call<ApiResponse<String>> unbindTokenV2(@Field("token") String token);
}
