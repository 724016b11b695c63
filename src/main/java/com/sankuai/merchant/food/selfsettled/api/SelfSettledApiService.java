/*
 * Declares the self-settle HTTP endpoints as Retrofit-style interface methods, each returning a
 * Call that wraps an ApiResponse of the named payload. The endpoints cover reading settle status,
 * finding and claiming an existing POI, creating a new POI, and sending qualification data and
 * photos. A method only builds a Call, and nothing is sent until the caller executes or enqueues
 * it. GET methods send their arguments as query parameters, the FormUrlEncoded POSTs send them as
 * form fields, and the photo upload sends multipart parts.
 */
package com.sankuai.merchant.food.selfsettled.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.selfsettled.data.Category;
import com.sankuai.merchant.selfsettled.data.City;
import com.sankuai.merchant.food.selfsettled.data.ClaimCityInfo;
import com.sankuai.merchant.selfsettled.data.ClaimPoiInfo;
import com.sankuai.merchant.selfsettled.data.ClaimReply;
import com.sankuai.merchant.selfsettled.data.CreatePoiInfoReply;
import com.sankuai.merchant.selfsettled.data.MapCoordinate;
import com.sankuai.merchant.food.selfsettled.data.RelatedPoiInfo;
import com.sankuai.merchant.food.selfsettled.data.SettleQuslificationInfo;
import com.sankuai.merchant.selfsettled.data.SettleSuccessMessage;
import com.sankuai.merchant.selfsettled.data.SettleUploadImage;
import com.sankuai.merchant.food.selfsettled.data.SettledStatus;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;
import com.sankuai.merchant.platform.base.net.model.CityList;

import java.util.List;

@NoProGuard
public interface SelfSettledApiService {

    /**
     * Takes no parameters and returns the current settle status for the signed-in session.
     */
    @GET("/settle/biz/info")
    Call<ApiResponse<SettledStatus>> getSettledBizInfo();

    //领取POI
    @GET("/settle/city/find")
    Call<ApiResponse<ClaimCityInfo>> getClaimCityInfo(@Query("longitude") double longitude, @Query("latitude") double latitude, @Query("ip") String ip);

    /**
     * Pages through POIs near a coordinate inside one district; pageno and the page size go out as
     * query parameters alongside the position.
     */
    @GET("/settle/poi/search/position")
    Call<ApiResponse<ClaimPoiInfo>> getRecommendClaimPoiInfo(@Query("districtid") int districtid,
                                                             @Query("longitude") double longitude,
                                                             @Query("latitude") double latitude,
                                                             @Query("pageno") int pageno,
                                                             @Query("pageSize") int pageSize);

    /**
     * Keyword search limited to one district, paged like the position search.
     */
    @GET("/settle/poi/search/keyword")
    Call<ApiResponse<ClaimPoiInfo>> getSearchClaimPoiInfo(@Query("districtid") int districtid,
                                                          @Query("keyword") String keyword,
                                                          @Query("pageno") int pageno,
                                                          @Query("pagesize") int pangesize);

    /**
     * Claims an existing POI by id; because of FormUrlEncoded, poiId travels in the request body,
     * not the URL.
     */
    @FormUrlEncoded
    @POST("/settle/poi/claim")
    Call<ApiResponse<ClaimReply>> claimPoi(@Field("poiId") int poiId);

    //创建POI
    @GET("/settle/poi/info")
    Call<ApiResponse<RelatedPoiInfo>> getCreatePoiInfo();

    /**
     * The payload here is a bare List, while the main city list below arrives wrapped in a
     * CityList object.
     */
    @GET("/settle/poi/categoryList")
    Call<ApiResponse<List<Category>>> getCategoryList();

    @GET("/settle/city/list/main")
    Call<ApiResponse<CityList>> getMainCityList();

    @GET("/settle/city/list/all")
    Call<ApiResponse<List<City>>> getCityList();

    /**
     * Turns a free-text address within a district into a MapCoordinate.
     */
    @GET("/settle/city/searchCoordinates")
    Call<ApiResponse<MapCoordinate>> getPoiCoordinates(@Query("address") String address, @Query("districtid") int districtid);

    /**
     * Submits a new POI. mapX is sent as longitude and mapY as latitude, so callers must pass the
     * coordinates in that order.
     */
    @FormUrlEncoded
    @POST("/settle/poi/create")
    Call<ApiResponse<CreatePoiInfoReply>> postCreatePoiInfo(@Field("name") String poiName, @Field("districtId") int districtid,
                                                            @Field("address") String address, @Field("categoryId") int categoryId,
                                                            @Field("phone") String phone, @Field("longitude") double mapX,
                                                            @Field("latitude") double mapY);

    //商户资质
    @GET("/settle/qualification/info")
    Call<ApiResponse<SettleQuslificationInfo>> getSettleQuslificationInfo();

    /**
     * All qualification content travels as one string in the single form field named data.
     */
    @FormUrlEncoded
    @POST("/settle/qualification/save")
    Call<ApiResponse<SettleSuccessMessage>> postSettleQuslificationInfo(@Field("data") String data);

    /**
     * typeId goes as its own part; the file part must already carry its form name and content
     * type, since no name is given here.
     */
    @Multipart
    @POST("/settle/photo/upload")
    Call<ApiResponse<SettleUploadImage>> postSettleUploadImage(@Part("typeId") int typeId, @Part MultipartBody.Part file);

}
