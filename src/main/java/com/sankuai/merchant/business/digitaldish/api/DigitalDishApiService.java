/*
 * Declares the HTTP endpoints for managing dishes and dish categories. Each method returns a Call
 * whose body is wrapped in ApiResponse. Reads are GET requests with query parameters, and every
 * write is a form-encoded POST that sends its whole payload as one string field named data, so
 * callers must serialise the request body before calling.
 */
package com.sankuai.merchant.business.digitaldish.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.business.digitaldish.model.DigitalCategoryModel;
import com.sankuai.merchant.business.digitaldish.model.DigitalDishHomepageInfoModel;
import com.sankuai.merchant.business.digitaldish.model.DigitalDishModel;
import com.sankuai.merchant.business.digitaldish.model.DigitalDishOpResult;
import com.sankuai.merchant.business.digitaldish.model.DishCategoryOptionResultModel;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.List;

public interface DigitalDishApiService {
    @GET("/gateway-proxy/dish/getHomePageInfo")
    Call<ApiResponse<DigitalDishHomepageInfoModel>> getHomepageInfo(@Query("poiId") long poiId);

    /**
     * Both ids are sent as query parameters, and the result is the full category list rather than
     * a single page.
     */
    @GET("/gateway-proxy/dish/getMerchantDishCategory")
    Call<ApiResponse<List<DigitalCategoryModel>>> getDishCategory(@Query("poiId") long poiId,
                                                                  @Query("merchantId") long merchantId);

    /**
     * The response body is typed Object, so callers can check only the ApiResponse envelope, not
     * any returned data.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/deletePoiDishCategorys")
    Call<ApiResponse<Object>> deleteDishCategory(@Field("data") String data);

    /**
     * Insert and update share DishCategoryOptionResultModel as their result type; only the path
     * differs.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/insertPoiDishCategorys")
    Call<ApiResponse<DishCategoryOptionResultModel>> insertDishCategory(@Field("data") String data);

    @FormUrlEncoded
    @POST("/gateway-proxy/dish/updatePoiDishCategorys")
    Call<ApiResponse<DishCategoryOptionResultModel>> updateDishCategory(@Field("data") String data);

    /**
     * The order of the categories is carried inside the data string; this method takes no other
     * argument.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/rankCategorys")
    Call<ApiResponse<Object>> sortDishCategory(@Field("data") String data);

    /**
     * categoryId comes before poiId here, the reverse of getDishCategory's poiId-first order, so
     * arguments must be passed in this order.
     */
    @GET("/gateway-proxy/dish/getMerchantCategoryDish")
    Call<ApiResponse<List<DigitalDishModel>>> getDishList(@Query("categoryId") long categoryId,
                                                          @Query("poiId") long poiId);

    @FormUrlEncoded
    @POST("/gateway-proxy/dish/modifyDish")
    Call<ApiResponse<DigitalDishOpResult>> modifyDish(@Field("data") String data);

    /**
     * Returns its result as a plain String inside ApiResponse, unlike the model types used by the
     * other writes.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/dish/batchPutCategoryDish")
    Call<ApiResponse<String>> setDishListData(@Field("data") String data);

}
