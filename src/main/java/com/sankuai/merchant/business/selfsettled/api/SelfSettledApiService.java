/*
 * Declares the HTTP endpoints used by the self-settle flow, as annotated methods that the
 * retrofit2 library turns into requests. They cover fetching, saving and withdrawing qualification
 * info, uploading photos, listing cities and resolving coordinates, creating, searching,
 * validating and claiming POIs, and reading business status. Each method returns a Call whose body
 * is wrapped in ApiResponse, and callers choose when to execute it. The path, field and query
 * strings are sent exactly as written, so renaming one changes the request the server receives.
 */
package com.sankuai.merchant.business.selfsettled.api;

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
import com.sankuai.merchant.business.selfsettled.data.Category;
import com.sankuai.merchant.business.selfsettled.data.City;
import com.sankuai.merchant.business.selfsettled.data.ClaimCityInfo;
import com.sankuai.merchant.selfsettled.data.ClaimPoiInfo;
import com.sankuai.merchant.selfsettled.data.ClaimReply;
import com.sankuai.merchant.selfsettled.data.CreatePoiInfoReply;
import com.sankuai.merchant.selfsettled.data.MapCoordinate;
import com.sankuai.merchant.business.selfsettled.data.RelatedPoiInfo;
import com.sankuai.merchant.selfsettled.data.RevokeMessage;
import com.sankuai.merchant.business.selfsettled.data.SettleQualificationInfo;
import com.sankuai.merchant.selfsettled.data.SettleSuccessMessage;
import com.sankuai.merchant.business.selfsettled.data.SettleUploadImage;
import com.sankuai.merchant.business.selfsettled.data.SettledStatus;
import com.sankuai.merchant.business.selfsettled.oldsettle.data.CityList;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.List;

@Keep
public interface SelfSettledApiService {

    //获取结算资质信息
    @GET("/settle/qualification/info/v2")
    Call<ApiResponse<SettleQualificationInfo>> getSettleQualificationInfo();

    //申请结算
    @FormUrlEncoded
    @POST("/settle/qualification/save")
    Call<ApiResponse<SettleSuccessMessage>> postSettleQualificationInfo(
            @Field("data") String settleqfInfo);

    //上传图片
    @Multipart
    @POST("/settle/photo/upload")
    Call<ApiResponse<SettleUploadImage>> postSettleUploadImage(@Part("typeId") int typeId,@Part MultipartBody.Part image);

    //撤销结算
    @POST("/settle/qualification/withdraw")
    Call<ApiResponse<RevokeMessage>> getRevokeQualificationReply();


    //获取city 数据
    @GET("/settle/city/list/all")
    Call<ApiResponse<List<City>>> getCityList();

    //获取POI 经纬度
    @GET("/settle/city/searchCoordinates")
    Call<ApiResponse<MapCoordinate>> getPoiCoordinates(@Query("address") String address, @Query("districtid") int districtId);

    //获取创建POI
    @GET("/settle/poi/info")
    Call<ApiResponse<RelatedPoiInfo>> getCreatePoiInfo();


    //获取创建POI分类，类型
    @GET("/settle/poi/categoryList")
    Call<ApiResponse<List<Category>>> getCategoryList();

    @FormUrlEncoded
    @POST("/settle/poi/create")
    Call<ApiResponse<CreatePoiInfoReply>> postCreatePoiInfo(@Field("name") String name,
                                                            @Field("districtId") int districtId, @Field("address") String address,
                                                            @Field("categoryId") int categoryId, @Field("phone") String phone,
                                                            @Field("longitude") double longitude, @Field("latitude") double latitude);

    /**
     * Sends longitude, latitude and an ip string as query parameters and gets back a
     * ClaimCityInfo, which makes it the position-based lookup of the claim city.
     */
    @GET("/settle/city/find")
    Call<ApiResponse<ClaimCityInfo>> getClaimCityInfo(@Query("longitude") double longitude, @Query("latitude") double latitude,
                                                      @Query("ip") String ip);

    //获取附近POIInfo
    @GET("/settle/poi/search/position")
    Call<ApiResponse<ClaimPoiInfo>> getRecommendClaimPoiInfo
    (@Query("districtid") int districtid, @Query("longitude") double longitude
            , @Query("latitude") double latitude, @Query("pageno") int pageno,
     @Query("pageSize") int pageSize);

    //检查认领POI是否符合
    @GET("/settle/poi/validate")
    Call<ApiResponse<ClaimReply>> checkClaimValide
    (@Query("poiId") int poiId);


    /**
     * Keyword search for claimable POIs within a district, paged by page number. The page-size key
     * is spelled pagesize here but pageSize in getRecommendClaimPoiInfo; both are sent as written,
     * so editing either one changes what the server receives.
     */
    @GET("/settle/poi/search/keyword")
    Call<ApiResponse<ClaimPoiInfo>> getSearchClaimPoiInfo
    (@Query("districtid") int districtid, @Query("keyword") String local,
     @Query("pageno") int pageno, @Query("pagesize") int pagesize);


    //认领POI
    @FormUrlEncoded
    @POST("/settle/poi/claim")
    Call<ApiResponse<ClaimReply>> claimPoi(@Field("poiId")int poiId);

    /**
     * Fetches the merchant's current settled status as a SettledStatus.
     */
    @GET("/settle/biz/info")
    Call<ApiResponse<SettledStatus>> getSettledBizInfo();

    /**
     * Fetches the main city list into CityList, a separate type from the full list that
     * getCityList returns.
     */
    @GET("/settle/city/list/main")
    Call<ApiResponse<CityList>> getMainCityList();
}
