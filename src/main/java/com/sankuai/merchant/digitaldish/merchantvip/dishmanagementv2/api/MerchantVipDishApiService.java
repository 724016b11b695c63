/*
 * Declares the HTTP endpoints behind dish management as a Retrofit-style interface. Each method
 * returns a Call whose body is parsed into an ApiResponse wrapping the listed data type. Reads use
 * GET with @Query parameters such as poiId, dishId and paging values. Writes use form-encoded
 * POSTs with @Field values, several of which carry a whole dish, coupon or sort order as one
 * pre-serialized string. Two image uploads use multipart @Part bodies. Nothing is sent until a
 * caller executes or enqueues the returned Call.
 */
package com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.s;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CollocationDishList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishDetailInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPicture;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPreviewResult;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.MerchantBannerInfo;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.PoiList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.TagList;
import com.sankuai.merchant.platform.fast.media.bigfile.FileUpload;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

@Keep
public interface MerchantVipDishApiService {

    /**
     * 排序
     */
    @FormUrlEncoded
    @POST("/api/dish/sort")
    Call<ApiResponse<Object>> sortDishList(@Field("poiId") long poiId, @Field("dishIds") String dishIds);

    /**
     * 获取Poi列表
     */
    @GET("/api/dish/pois/V2")
    Call<ApiResponse<PoiList>> getPoiListV2();

    /**
     * 获取菜品列表
     */
    @GET("/gateway-proxy/dish/listByPoiIdV4")
    Call<ApiResponse<DishList>> getDishList(@Query("poiId") long poiId);

    /**
     * 删除菜品
     */
    @FormUrlEncoded
    @POST("/api/dish/delete")
    Call<ApiResponse<Object>> deleteDish(@Field("poiId") long poiId, @Field("dishId") int dishId);

    /**
     * 设置菜品类型
     */
    @FormUrlEncoded
    @POST("/api/dish/setTypeV2")
    Call<ApiResponse<Object>> setDishType(@Field("poiId") long poiId, @Field("dishId") int dishId, @Field("type") int type);

    /**
     * 获取菜品详情
     */
    @GET("/api/dish/detailV2")
    Call<ApiResponse<DishDetailInfo>> getDishDetail(@Query("poiId") long poiId, @Query("dishId") int dishId);

    /**
     * 获取组合列表
     */
    @GET("/api/dish/collocation/list")
    Call<ApiResponse<CollocationDishList>> getCollocationList(@Query("poiId") long poiId, @Query("dishId") int dishId);

    /**
     * 上传菜品图片
     */
    @Multipart
    @POST("/api/dish/picture/V2")
    Call<ApiResponse<DishPicture>> uploadImage(@Part s.b imageData);

    /**
     * 上传公共图片
     */
    @Multipart
    @POST("/api/uploader/picture")
    Call<ApiResponse<FileUpload.CommonUploadResponse>> uploadCommonImage(@Part s.b imageData, @Part("config") RequestBody configJson);

    /**
     * 保存菜品草稿
     */
    @FormUrlEncoded
    @POST("/api/dish/saveDraft")
    Call<ApiResponse<Integer>> saveDishDraft(@Field("data") String dishDataJson);

    /**
     * 菜品预览
     */
    @FormUrlEncoded
    @POST("/api/dish/preview")
    Call<ApiResponse<DishPreviewResult>> previewDish(@Field("data") String dishDataJson);

    /**
     * 添加菜品
     */
    @FormUrlEncoded
    @POST("/api/dish/add")
    Call<ApiResponse<Integer>> addDish(@Field("data") String dishDataJson);

    /**
     * 编辑菜品
     */
    @FormUrlEncoded
    @POST("/api/dish/editV2")
    Call<ApiResponse<Object>> editDish(@Field("data") String dishDataJson);

    /**
     * 获取Tag列表
     */
    @GET("/api/dish/tag/list")
    Call<ApiResponse<TagList>> getTagList();


    // region 菜品优惠券
    /**
     * 获取优惠券列表
     */
    @GET("/api/dish/promotion/list")
    Call<ApiResponse<List<DishCoupon>>> getDishCouponList(@Query("poiId") long poiId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取可用菜品列表
     */
    @GET("/api/dish/promotion/availableDishesV2")
    Call<ApiResponse<List<DishList.DishInfo>>> getAvailableDishList(@Query("poiId") String poiId);

    /**
     * 添加优惠券
     */
    @FormUrlEncoded
    @POST("/api/dish/promotion/add")
    Call<ApiResponse<Object>> addCoupon(@Field("promotion") String couponJson);

    /**
     * 推迟优惠券
     */
    @FormUrlEncoded
    @POST("/api/dish/promotion/delay")
    Call<ApiResponse<Object>> delayCoupon(@Field("promotion") String couponJson);

    /**
     * 下线优惠券
     */
    @FormUrlEncoded
    @POST("/api/dish/promotion/offline")
    Call<ApiResponse<Object>> offlineCoupon(@Field("poiId") long poiId, @Field("dishId") int dishId, @Field("promoId") int promotionId);
    // endregion



    /**
     * 获取Banner信息
     */
    @GET("/api/ad/promotstripe")
    Call<ApiResponse<List<MerchantBannerInfo>>> getBannerInfo(@Query("poiId") long poiId, @Query("type") int type);

}
