/*
 * Declares the HTTP endpoints that the dish management screens call, using Retrofit-style
 * annotations: GET methods pass their arguments as query parameters, form POST methods pass them
 * as form fields, and the two multipart POST methods send one picture part. Each method only
 * builds a Call, and the caller must execute or enqueue it to get the ApiResponse body. Creating
 * and editing a dish, previewing it, saving a draft and adding or extending a promotion each send
 * one pre-serialized string. Listing, deleting, sorting and setting a type pass plain int ids, and
 * most of these calls are scoped by poiId.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagementv2.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.CollocationDishList;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishCoupon;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishDetailInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishList;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.DishPicture;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.DishPreviewResult;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.MerchantBannerInfo;
import com.sankuai.merchant.business.merchantvip.dishmanagementv2.data.PoiList;
import com.sankuai.merchant.digitaldish.merchantvip.dishmanagementv2.data.TagList;
import com.sankuai.merchant.bigfile.FileUpload;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming this interface, because the client proxy
 * reads its methods and annotations by reflection at runtime.
 */
@Keep
public interface MerchantVipDishApiService {

    @GET("/api/dish/listV2")
    Call<ApiResponse<DishList>> getDishList(@Query("poiId") int poiId);

    @GET("/api/dish/detailV2")
    Call<ApiResponse<DishDetailInfo>> getDishDetail(@Query("poiId") int poiId, @Query("dishId") int dishId);

    @GET("/api/dish/tag/list")
    Call<ApiResponse<TagList>> getTagList();

    /**
     * The draft, add and preview calls all take the dish as one string in the form field "data";
     * the caller serializes it first, and the Integer in the answer is whatever the server returns
     * for that request.
     */
    @FormUrlEncoded
    @POST("/api/dish/saveDraft")
    Call<ApiResponse<Integer>> saveDishDraft(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/dish/add")
    Call<ApiResponse<Integer>> addDish(@Field("data") String data);

    @FormUrlEncoded
    @POST("/api/dish/preview")
    Call<ApiResponse<DishPreviewResult>> previewDish(@Field("data") String data);

    /**
     * Unlike add, edit posts to "editV2" and returns an untyped Object body, so callers can only
     * check the response status.
     */
    @FormUrlEncoded
    @POST("/api/dish/editV2")
    Call<ApiResponse<Object>> editDish(@Field("data") String data);

    @GET("/api/dish/pois/V2")
    Call<ApiResponse<PoiList>> getPoiListV2();

    @Multipart
    @POST("/api/dish/picture/V2")
    Call<ApiResponse<DishPicture>> uploadImage(@Part MultipartBody.Part image);

    /** A picture to the common uploader; the answer holds its url and thumbnail url. */
    @Multipart
    @POST("/api/uploader/picture")
    Call<ApiResponse<FileUpload.CommonUploadResponse>> uploadCommonImage(@Part MultipartBody.Part image);

    @GET("/api/dish/collocation/list")
    Call<ApiResponse<CollocationDishList>> getCollocationList(@Query("poiId") int poiId, @Query("dishId") int dishId);

    @FormUrlEncoded
    @POST("/api/dish/setTypeV2")
    Call<ApiResponse<Object>> setDishType(@Field("poiId") int poiId, @Field("dishId") int dishId, @Field("type") int type);

    @FormUrlEncoded
    @POST("/api/dish/delete")
    Call<ApiResponse<Object>> deleteDish(@Field("poiId") int poiId, @Field("dishId") int dishId);

    /**
     * All ids travel in one string field, so the order and separator are whatever the caller
     * builds.
     */
    @FormUrlEncoded
    @POST("/api/dish/sort")
    Call<ApiResponse<Object>> sortDishList(@Field("poiId") int poiId, @Field("dishIds") String dishIds);

    /**
     * Paged with offset and limit; for example, offset 20 and limit 10 asks for the third page of
     * ten.
     */
    @GET("/api/dish/promotion/list")
    Call<ApiResponse<List<DishCoupon>>> getDishCouponList(@Query("poiId") int poiId, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/api/dish/promotion/availableDishes")
    Call<ApiResponse<List<DishList.DishInfo>>> getAvailableDishList(@Query("poiId") int poiId);

    /**
     * The Java parameter adType is sent under the query name "type".
     */
    @GET("/api/ad/promotstripe")
    Call<ApiResponse<List<MerchantBannerInfo>>> getBannerInfo(@Query("poiId") int poiId, @Query("type") int adType);

    @FormUrlEncoded
    @POST("/api/dish/promotion/add")
    Call<ApiResponse<Object>> addCoupon(@Field("promotion") String coupon);

    /**
     * A promotion is taken offline by three ids, while add and delay send the whole promotion as
     * one string in the field "promotion".
     */
    @FormUrlEncoded
    @POST("/api/dish/promotion/offline")
    Call<ApiResponse<Object>> offlineCoupon(@Field("poiId") int poiId, @Field("dishId") int dishId, @Field("promoId") int promoId);

    @FormUrlEncoded
    @POST("/api/dish/promotion/delay")
    Call<ApiResponse<Object>> delayCoupon(@Field("promotion") String coupon);
}
