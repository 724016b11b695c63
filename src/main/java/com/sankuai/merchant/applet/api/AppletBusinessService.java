/*
 * Declares the HTTP GET calls an applet uses to fetch its open id and a store's dishes, pictures
 * and videos, each wrapped in ApiResponse. The three store calls take the app key twice, once as
 * the X-MGW-AppKey header and once as the appkey path segment. The interface does not tie these
 * together, so the caller supplies both values.
 */
package com.sankuai.merchant.applet.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.applet.sdk.model.AlbumInfoModel;
import com.sankuai.merchant.applet.sdk.model.DishInfoModel;
import com.sankuai.merchant.applet.sdk.model.OpenIdModel;
import com.sankuai.merchant.applet.sdk.model.VideoInfoModel;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public interface AppletBusinessService {
    //获取小程序openid
    @GET("/daocan/route/meshi_kdb/gateway-proxy/account/getOpenUser")
    Call<ApiResponse<OpenIdModel>> getOpenId();
    //获取商户的门店的菜品列表
    @GET("/open/route/{appkey}/photo/poi-dishes")
    Call<ApiResponse<List<DishInfoModel>>> getStoreDishList(@Header("X-MGW-AppKey") String appKey, @Path("appkey") String appKey1, @Query("poiId") String poiIdStr);
    //获取商户的门店的相册列表
    @GET("/open/route/{appkey}/photo/poi-pictures")
    Call<ApiResponse<List<AlbumInfoModel>>> getStoreAlbumList(@Header("X-MGW-AppKey") String appKey, @Path("appkey") String appKey1, @Query("poiId") String poiIdStr);
    //获取商户的门店的视频列表
    @GET("/open/route/{appkey}/photo/poi-videos")
    Call<ApiResponse<List<VideoInfoModel>>> getStoreVideoList(@Header("X-MGW-AppKey") String appKey, @Path("appkey") String appKey1, @Query("poiId") String poiIdStr);
}
