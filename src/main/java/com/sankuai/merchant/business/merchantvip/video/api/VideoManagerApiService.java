/*
 * Declares the HTTP endpoints that manage a store's official videos, each keyed by an integer
 * poiId. The calls fetch the list, delete or rename one video by id, save a new order, and attach
 * an uploaded file by its storage key. Each method returns a Retrofit-style Call wrapping
 * ApiResponse, and every write is a form-encoded POST.
 */
package com.sankuai.merchant.business.merchantvip.video.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.BindVideoResponse;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.NetVideoData;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

@Keep
public interface VideoManagerApiService {

    @GET("/api/photo/officialVideo/getVideoList")
    Call<ApiResponse<NetVideoData>> getVideoList(@Query("poiId") int poiId);

    @FormUrlEncoded
    @POST("/api/photo/officialVideo/deleteVideo")
    Call<ApiResponse<String>> deleteVideo(@Field("poiId") int poiId, @Field("videoId") long videoId);

    @FormUrlEncoded
    @POST("/api/photo/officialVideo/renameVideo")
    Call<ApiResponse<String>> renameVideo(@Field("poiId") int poiId, @Field("videoId") long videoId, @Field("name") String name);

    @FormUrlEncoded
    @POST("/api/photo/officialVideo/saveSort")
    Call<ApiResponse<String>> sortVideo(@Field("poiId") int poiId, @Field("videoIds") String videoIds);

    @FormUrlEncoded
    @POST("/api/photo/officialVideo/addVideo")
    Call<ApiResponse<BindVideoResponse>> bindVideo(@Field("poiId") int poiId, @Field("key") String ossKeyName);

    String MEISHI_RELEASE_URL = "https://merchant-video.example";

}
