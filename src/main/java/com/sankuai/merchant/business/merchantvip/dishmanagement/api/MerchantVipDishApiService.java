/*
 * Retrofit interface declaring the dish-management HTTP endpoints. Each method only builds a Call,
 * and nothing is sent until the caller executes or enqueues it. Every response is wrapped in
 * ApiResponse. Read calls use query parameters. Simple writes and deletes are form-encoded. Full
 * dish writes send a DishDetailInfo as the request body, and image upload is multipart. @Keep
 * stops Android code shrinking from removing or renaming the interface.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CustomerDishCategory;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CustomerDishDetail;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CustomerDishImageResponse;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.CustomerDishes;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DiscountDateInterval;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DiscountDishDetail;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishDetail;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DishInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.ImageUploadResponse;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.PoiList;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.PoisTabsInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CollocationDishList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishDetailInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.TagList;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.List;

@Keep
public interface MerchantVipDishApiService {
    @GET("/api/dish/list")
    Call<ApiResponse<DishList>> getDishList(@Query("poiId") int poiId);

    @FormUrlEncoded
    @POST("/api/dish/delete")
    Call<ApiResponse<Object>> deleteDish(@Field("poiId") int poiId, @Field("dishId") int dishId);

    /**
     * This method and getPoiList call the same path. The same reply is parsed into two different
     * models, depending on which method the caller uses.
     */
    @GET("/api/dish/pois")
    Call<ApiResponse<PoisTabsInfo>> getPoisTabsInfo();

    @GET("/api/dish/pois")
    Call<ApiResponse<PoiList>> getPoiList();

    /**
     * The fully qualified type avoids a clash with the PoiList imported from the older data
     * package.
     */
    @GET("/api/dish/pois/V2")
    Call<ApiResponse<com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.PoiList>> getPoiListV2();

    @GET("/api/dish/discountDish/list")
    Call<ApiResponse<List<DishInfo>>> getDiscountDishs(@Query("poiId") int poiId);

    @GET("/api/dish/discountDish/dateInterval")
    Call<ApiResponse<DiscountDateInterval>> getDiscountDishDateInterval(@Query("poiId") int poiId);

    @GET("/api/dish/discountDish/detail")
    Call<ApiResponse<DiscountDishDetail>> getDiscountDishDetail(@Query("dishId") int dishId);

    /**
     * The server receives one opaque string under "data". Building and encoding that payload is
     * entirely the caller's job.
     */
    @FormUrlEncoded
    @POST("/api/dish/discountDish/add")
    Call<ApiResponse<String>> addDiscountDish(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/dish/discountDish/edit")
    Call<ApiResponse<String>> editDiscountDish(@Field("data") String data);

    /**
     * Delete calls take the record id together with poiId, as two form fields.
     */
    @FormUrlEncoded
    @POST("/api/dish/discountDish/delete")
    Call<ApiResponse<String>> deletDiscountDish(@Field("id") int id, @Field("poiId") int poiId);

    @GET("/api/dish/newDish/list")
    Call<ApiResponse<List<DishInfo>>> getNewDishs(@Query("poiId") int poiId);

    @GET("/api/dish/newDish/detail")
    Call<ApiResponse<DishDetail>> getNewDishDetail(@Query("dishId") int dishId);

    @FormUrlEncoded
    @POST("/api/dish/newDish/add")
    Call<ApiResponse<String>> addNewDish(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/dish/newDish/edit")
    Call<ApiResponse<String>> editNewDish(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/dish/newDish/delete")
    Call<ApiResponse<String>> deletNewDish(@Field("id") int id, @Field("poiId") int poiId);

    @GET("/api/dish/signatureDish/list")
    Call<ApiResponse<List<DishInfo>>> getSignatureDishs(@Query("poiId") int poiId);

    @GET("/api/dish/signatureDish/detail")
    Call<ApiResponse<DishDetail>> getSignatureDishDetail(@Query("dishId") int dishId);

    @FormUrlEncoded
    @POST("/api/dish/signatureDish/add")
    Call<ApiResponse<String>> addSignatureDish(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/dish/signatureDish/edit")
    Call<ApiResponse<String>> editSignatureDish(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/dish/signatureDish/delete")
    Call<ApiResponse<String>> deletSignatureDish(@Field("id") int id, @Field("poiId") int poiId);

    /**
     * pageNo and pageSize are sent exactly as given. No defaults or bounds are applied here.
     */
    @GET("/api/dish/customerDish/list")
    Call<ApiResponse<CustomerDishes>> getCustomerDishs(@Query("poiId") int poiId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/api/dish/customerDish/detail")
    Call<ApiResponse<CustomerDishDetail>> getCustomerDishDetail(@Query("dishId") int dishId);

    @GET("/api/dish/customerDish/categories")
    Call<ApiResponse<List<CustomerDishCategory>>> getCustomerDishCategoryList();

    /**
     * Customer pictures for one dish are paged the same way as the customer dish list.
     */
    @GET("/api/dish/customerDish/customerPics")
    Call<ApiResponse<CustomerDishImageResponse>> getCustomerDishPictureList(@Query("dishId") int dishId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/api/dish/customerDish/edit")
    Call<ApiResponse<String>> editCustomerDish(@Field("data") String data);

    @GET("/api/dish/collocation/list")
    Call<ApiResponse<CollocationDishList>> getCollocationList(@Query("poiId") int poiId, @Query("dishId") int dishId);

    /**
     * The caller builds the MultipartBody.Part, including its field name, file name and media
     * type. Only the reply type is fixed here.
     */
    @Multipart
    @POST("/api/dish/picture")
    Call<ApiResponse<ImageUploadResponse>> uploadImage(@Part MultipartBody.Part part);

    @GET("/api/dish/tag/list")
    Call<ApiResponse<TagList>> getTagList();

    /**
     * Adding returns an Integer in the response, while editDish returns an untyped Object. Both
     * send the whole DishDetailInfo through the configured body converter.
     */
    @POST("/api/dish/add")
    Call<ApiResponse<Integer>> addDish(@Body DishDetailInfo dishDetailInfo);

    @POST("/api/dish/edit")
    Call<ApiResponse<Object>> editDish(@Body DishDetailInfo dishDetailInfo);

    @GET("/api/dish/detail")
    Call<ApiResponse<DishDetailInfo>> getDishDetail(@Query("poiId") int poiId, @Query("dishId") int dishId);

    /**
     * type is passed through as a raw int. Its allowed values are not checked on this side.
     */
    @FormUrlEncoded
    @POST("/api/dish/setType")
    Call<ApiResponse<Object>> setDishType(@Field("poiId") int poiId, @Field("dishId") int dishId, @Field("type") int type);

    @POST("/api/dish//preview")
    Call<ApiResponse<String>> previewDish(@Body DishDetailInfo dishDetailInfo);

    @POST("/api/dish//saveDraft")
    Call<ApiResponse<Object>> saveDishDraft(@Body DishDetailInfo dishDetailInfo);

    /**
     * The whole int array is bound to the one form field dishIds, in the order the caller
     * supplies.
     */
    @FormUrlEncoded
    @POST("/api/dish/sort")
    Call<ApiResponse<Object>> sortDishList(@Field("poiId") int poiId, @Field("dishIds") int[] dishIds);
}
