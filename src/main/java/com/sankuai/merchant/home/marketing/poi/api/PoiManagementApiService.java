/*
 * Declares the HTTP endpoints behind the store (poi) management screens as a Retrofit-style
 * interface. Each method returns a Call that wraps an ApiResponse around a model, and every
 * endpoint except getPoiList is keyed by an int poiId, sent either as a query parameter or as a
 * form field. Callers such as AdditionalModule get an implementation through PoiApi.getService()
 * and pass the Call to MerchantRequest, which runs it and delivers the decoded model to a success
 * listener.
 */
package com.sankuai.merchant.home.marketing.poi.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.home.marketing.poi.model.AdditionalModuleModel;
import com.sankuai.merchant.home.marketing.poi.model.AlbumListModel;
import com.sankuai.merchant.home.marketing.poi.model.CityPoiListModel;
import com.sankuai.merchant.home.marketing.poi.model.MerchantVipInfoModel;
import com.sankuai.merchant.home.marketing.poi.model.PoiBaseInfoModel;
import com.sankuai.merchant.home.marketing.poi.model.PoiInfoModel;
import com.sankuai.merchant.home.marketing.poi.model.PoiMenuModel;
import com.sankuai.merchant.home.marketing.poi.model.PoiPrimaryPicModel;
import com.sankuai.merchant.platform.net.ApiResponse;

@Keep
public interface PoiManagementApiService {

    String MEISHI_RELEASE_URL = "https://food.example";

    @GET("/api/shop/album")
    Call<ApiResponse<AlbumListModel>> getAlbumList(
            @Query("poiId")
                    int poiId
    );

    // 获取城市下门店
    @GET("/api/shop/poiList")
    Call<ApiResponse<CityPoiListModel>> getPoiList();

    // 获取单个门店信息
    @GET("/api/shop/poiInfo")
    Call<ApiResponse<PoiInfoModel>> getPoiInfo(
            @Query("poiId")
                    int poiId
    );

    @GET("/api/shop/additionalModule")
    Call<ApiResponse<AdditionalModuleModel>> getAdditionalModule(
            @Query("poiId")
                    int poiId
    );

    /**
     * Takes the same poiId query as getPoiInfo but uses the gateway-proxy path prefix and is
     * decoded into PoiBaseInfoModel instead of PoiInfoModel.
     */
    @GET("/gateway-proxy/api/shop/poiInfo")
    Call<ApiResponse<PoiBaseInfoModel>> getBasePoiInfo(
            @Query("poiId")
                    int poiId
    );

    @GET("/gateway-proxy/api/shop/poiPrimaryPic")
    Call<ApiResponse<PoiPrimaryPicModel>> getPoiPrimaryPic(
            @Query("poiId")
                    int poiId
    );

    /**
     * The only endpoint here that sends two query parameters, the store id and the store name.
     */
    @GET("/api/shop/menu")
    Call<ApiResponse<PoiMenuModel>> getMenu(
            @Query("poiId")
                    int poiId,
            @Query("poiName")
                    String poiName
    );

    //点击饿了么菜谱
    @POST("/api/shop/clickEleMenu")
    @FormUrlEncoded
    Call<ApiResponse<String>> clickEleMenu(
            @Field("poiId")
                    int poiId
    );

    /**
     * getShtInfo and getWpbInfo share MerchantVipInfoModel as their response type and differ only
     * in their path.
     */
    @GET("/api/shop/shtInfo")
    Call<ApiResponse<MerchantVipInfoModel>> getShtInfo(
            @Query("poiId")
                    int poiId
    );

    @GET("/api/shop/wpbInfo")
    Call<ApiResponse<MerchantVipInfoModel>> getWpbInfo(
            @Query("poiId")
                    int poiId
    );

    /**
     * A form POST that sends an int type alongside poiId in the request body.
     */
    @POST("gateway-proxy/picMenu/clear")
    @FormUrlEncoded
    Call<ApiResponse<String>> clickPicMenu(
            @Field("poiId") int poiId,
            @Field("type")int type
    );

}
