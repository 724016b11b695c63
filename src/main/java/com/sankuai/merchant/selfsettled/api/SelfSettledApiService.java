/*
 * Declares the Retrofit HTTP contract for a merchant self-settlement flow. It covers city and
 * coordinate lookup, creating or claiming a store, qualification and business forms, ID card and
 * license recognition, photo upload, settlement status and SMS verification. Every method returns
 * an unstarted Call wrapping ApiResponse<T>, so no request is sent until the caller executes or
 * enqueues it. GET methods put their arguments in the query string, form-encoded POSTs put them in
 * the body, and the photo upload sends a multipart body.
 */
package com.sankuai.merchant.selfsettled.api;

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
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.s;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.selfsettled.data.BankInfo;
import com.sankuai.merchant.selfsettled.data.Category;
import com.sankuai.merchant.selfsettled.data.City;
import com.sankuai.merchant.selfsettled.data.CityList;
import com.sankuai.merchant.selfsettled.data.ClaimCityInfo;
import com.sankuai.merchant.selfsettled.data.ClaimPoiInfo;
import com.sankuai.merchant.selfsettled.data.ClaimReply;
import com.sankuai.merchant.selfsettled.data.CreatePoiInfoReply;
import com.sankuai.merchant.selfsettled.data.ExamplePhotos;
import com.sankuai.merchant.selfsettled.data.IDCardIdentify;
import com.sankuai.merchant.selfsettled.data.IntentionInfo;
import com.sankuai.merchant.selfsettled.data.LicenseCode;
import com.sankuai.merchant.selfsettled.data.LicenseInfo;
import com.sankuai.merchant.selfsettled.data.MapCoordinate;
import com.sankuai.merchant.selfsettled.data.ReClaimPoiInfo;
import com.sankuai.merchant.business.selfsettled.data.RelatedPoiInfo;
import com.sankuai.merchant.selfsettled.data.RevokeMessage;
import com.sankuai.merchant.selfsettled.data.SettleQualificationInfo;
import com.sankuai.merchant.selfsettled.data.SettleStatus;
import com.sankuai.merchant.selfsettled.data.SettleUploadImage;
import com.sankuai.merchant.selfsettled.data.SettledStatus;
import com.sankuai.merchant.selfsettled.data.SuccessData;

import java.util.List;
import java.util.Map;

@Keep
public interface SelfSettledApiService {
    /**
     * The endpoint paths below begin with "/", so Retrofit resolves them against the root of
     * whatever base URL the client is built with.
     */
    String MEISHI_RELEASE_URL = "https://api.example";

    /**
     * Query parameters are appended in argument order, so (116.4, 39.9, 5) produces
     * /settle/city/searchCoordinatesV2?longitude=116.4&latitude=39.9&districtId=5. The next method
     * resolves a location from a district and address text instead.
     */
    @GET("/settle/city/searchCoordinatesV2")
    Call<ApiResponse<MapCoordinate>> getCoordinate(@Query("longitude") double lng, @Query("latitude") double lat, @Query("districtId") int districtId);

    @GET("/settle/city/searchCoordinates")
    Call<ApiResponse<MapCoordinate>> getMapCoordinate(@Query("districtId") int districtId, @Query("address") String address);

    @GET("/settle/city/list/main")
    Call<ApiResponse<CityList>> getMainCityList();

    @GET("/settle/city/list/all")
    Call<ApiResponse<List<City>>> getCityList();

    @GET("/settle/photo/getSample")
    Call<ApiResponse<ExamplePhotos>> getExamplePhotos(@Query("photoType") int typeId);

    @GET("/settle/qualification/bank/preGet")
    Call<ApiResponse<BankInfo>> getBankInfo(@Query("bankCode") String bankCode);

    @GET("/settle/qualification/bank/info")
    Call<ApiResponse<List<BankInfo>>> getBankInfoList();

    /**
     * The boolean is sent as its text form, so true becomes isMy=true.
     */
    @GET("/settle/qualification/info/v2")
    Call<ApiResponse<SettleQualificationInfo>> getSettleQualificationInfo(@Query("isMy") boolean isMy);

    @GET("/settle/poi/categoryList")
    Call<ApiResponse<List<Category>>> getCategoryList();

    /**
     * This ten-field form and the eight-field overload below post to the same endpoint. The choice
     * of overload only decides whether openStatus and shopFrontImageUrl are included in the body.
     */
    @FormUrlEncoded
    @POST("/settle/poi/create")
    Call<ApiResponse<CreatePoiInfoReply>> postCreatePoiInfo(@Field("name") String poiName, @Field("districtId") int districtId, @Field("address") String poiAddress, @Field("categoryId") int cateId, @Field("phone") String poiPhone, @Field("longitude") double lng, @Field("latitude") double lat, @Field("isAppeal") boolean isAppeal, @Field("openStatus") int openStatus, @Field("shopFrontImageUrl") String frontImage);

    /** The store form without the open status and front image (the earlier form's eight fields). */
    @FormUrlEncoded
    @POST("/settle/poi/create")
    Call<ApiResponse<CreatePoiInfoReply>> postCreatePoiInfo(@Field("name") String poiName, @Field("districtId") int districtId, @Field("address") String poiAddress, @Field("categoryId") int cateId, @Field("phone") String poiPhone, @Field("longitude") double lng, @Field("latitude") double lat, @Field("isAppeal") boolean isAppeal);

    @FormUrlEncoded
    @POST("/settle/poi/claim")
    Call<ApiResponse<ClaimReply>> claimPoi(@Field("poiId") long poiId);

    /**
     * The whole qualification form travels as one string field named data, so the caller must
     * serialize it before the call.
     */
    @FormUrlEncoded
    @POST("/settle/qualification/save/v2")
    Call<ApiResponse<SuccessData>> postQualificationInfo(@Field("data") String data);

    /**
     * Each flag is an int field whose meaning is set by the server. The method itself does no
     * range checking.
     */
    @FormUrlEncoded
    @POST("/settle/qualification/save/business")
    Call<ApiResponse<SuccessData>> postBusiness(@Field("hasTrade") int hasTrade, @Field("hasPromote") int hasPromote, @Field("hasPay") int hasPay);

    /**
     * Each map entry becomes its own query parameter. The parameter set is therefore decided by
     * the caller, not by this signature.
     */
    @GET("/settle/qualification/recognise/identify/v2")
    Call<ApiResponse<IDCardIdentify>> getIdentifyData(@QueryMap Map<String, Object> map);

    @GET("/settle/qualification/recognise/license")
    Call<ApiResponse<LicenseCode>> getLicenseCode(@Query("url") String url);

    @GET("/settle/qualification/associate/license")
    Call<ApiResponse<LicenseInfo>> getLicenseInfo(@Query("code") String licenseCode);

    @GET("/settle/poi/info")
    Call<ApiResponse<RelatedPoiInfo>> getCreatePoiInfo();

    @GET("/settle/biz/infoV2")
    Call<ApiResponse<SettledStatus>> getSettleStatusInfo();

    /**
     * Unlike most other endpoints, these parameter names are lower case (districtid, pageno,
     * pagesize), and the server sees them exactly as written. Paging is driven by pageNo and
     * pageSize.
     */
    @GET("/settle/poi/search/position")
    Call<ApiResponse<ClaimPoiInfo>> getRecommendClaimPoiInfo(@Query("districtid") int districtId, @Query("longitude") double lng, @Query("latitude") double lat, @Query("pageno") int pageNo, @Query("pagesize") int pageSize);

    /**
     * Keyword search uses the same paging and lower-case district name as the position search
     * above, with the coordinates sent after the paging values.
     */
    @GET("/settle/poi/search/keyword")
    Call<ApiResponse<ClaimPoiInfo>> getSearchClaimPoiInfo(@Query("districtid") int districtId, @Query("keyword") String keyword, @Query("pageno") int pageNo, @Query("pagesize") int pageSize, @Query("longitude") double lng, @Query("latitude") double lat);

    @GET("/settle/qualification/poi/info")
    Call<ApiResponse<ReClaimPoiInfo>> getClaimPoiInfo();

    @GET("/settle/poi/validate")
    Call<ApiResponse<ClaimReply>> checkClaimValid(@Query("poiId") long poiId);

    @GET("/settle/city/find")
    Call<ApiResponse<ClaimCityInfo>> getClaimCityInfo(@Query("longitude") double lng, @Query("latitude") double lat);

    @GET("/settle/biz/getSettleStatus")
    Call<ApiResponse<SettleStatus>> getSettleStatus();

    @GET("/settle/biz/intention/list")
    Call<ApiResponse<List<IntentionInfo>>> getIntentionList();

    /**
     * Although this submits a choice, it is a GET, so the intention id travels in the query string
     * and the reply body is a plain string.
     */
    @GET("/settle/biz/intention/submit")
    Call<ApiResponse<String>> submitCollectedIntention(@Query("intentionId") int intentionId);

    /**
     * The typeId part is converted by the configured converter. The photo part carries its own
     * headers and file body, which the caller builds.
     */
    @Multipart
    @POST("/settle/photo/upload")
    Call<ApiResponse<SettleUploadImage>> postSettleUploadImage(@Part("typeId") int type, @Part MultipartBody.Part photo);

    /**
     * This POST sends no fields. The request itself asks the server to withdraw the current
     * qualification, and the reply describes the outcome.
     */
    @POST("/settle/qualification/withdraw")
    Call<ApiResponse<RevokeMessage>> getRevokeQualificationReply();

    /**
     * The phone number is posted as the mobile form field. The reply is a plain string rather than
     * a typed object.
     */
    @FormUrlEncoded
    @POST("/settle/verify/send/sms")
    Call<ApiResponse<String>> postVerifySms(@Field("mobile") String phone);
}
