package com.sankuai.merchant.business.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.business.finance.data.MenuV2;
import com.sankuai.merchant.business.rectification.model.DishPictureModel;
import com.sankuai.merchant.business.rectification.model.UserDishModel;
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

    /** The dishes users recommended for a poi, a page at a time (pages count from 1). */
    @GET("/api/dish/rectification/userdishes")
    Call<ApiResponse<List<UserDishModel>>> getUserDishes(@Query("poiId") int poiId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** One user-recommended dish. */
    @GET("/api/dish/rectification/userdish")
    Call<ApiResponse<UserDishModel>> getUserDishDetail(@Query("id") int id);

    /** The pictures users took of a recommended dish, a page at a time. */
    @GET("/api/dish/rectification/userdish/pics")
    Call<ApiResponse<List<DishPictureModel>>> getDishPics(@Query("id") int id, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /** A rectification of a user-recommended dish, as one JSON string. */
    @POST("/api/dish/rectification/submit")
    @FormUrlEncoded
    Call<ApiResponse<String>> submitRectification(@Field("data") String data);
}
