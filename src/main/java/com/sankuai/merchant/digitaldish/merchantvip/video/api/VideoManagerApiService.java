/*
 * Retrofit-style declarations of the video management endpoints, mostly keyed by the store's
 * poiId: listing, deleting, renaming and reordering videos, generation info, privilege checks,
 * upload signing, and binding an uploaded video. Each method returns a Call wrapping an
 * ApiResponse of its payload type. GET methods send their arguments as query parameters, and the
 * form-encoded POST methods send them as form fields. MEISHI_RELEASE_URL is a base address
 * constant, and every path here is relative.
 */
package com.sankuai.merchant.digitaldish.merchantvip.video.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.BindVideoResponse;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.NetVideoData;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.PrivilegeCheck;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.UploadVideoAuthorization;
import com.sankuai.merchant.digitaldish.merchantvip.video.data.VideoGenerateInfo;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.Map;

@Keep
public interface VideoManagerApiService {

    String MEISHI_RELEASE_URL = "https://api.example";

    //获取视频列表
    @GET("/gateway-proxy/video/getVideoList")
    Call<ApiResponse<NetVideoData>> getVideoList(@Query("poiId") String poiId);

    //删除视频
    @FormUrlEncoded
    @POST("/gateway-proxy/video/deleteVideo")
    Call<ApiResponse<String>> deleteVideo(@Field("poiId") String poiId, @Field("videoId") long videoId);

    //视频重命名
    @FormUrlEncoded
    @POST("/gateway-proxy/video/renameVideo")
    Call<ApiResponse<String>> renameVideo(@Field("poiId") String poiId, @Field("videoId") long videoId, @Field("name") String name);

    //视频排序
    @FormUrlEncoded
    @POST("/gateway-proxy/video/saveSort")
    Call<ApiResponse<String>> sortVideo(@Field("poiId") String poiId, @Field("videoIds") String videoIds);

    /**
     * The withTips argument is sent under the query name needBlockTips.
     */
    @GET("/gateway-proxy/video/getVideoGenerateInfo")
    Call<ApiResponse<VideoGenerateInfo>> getVideoGenerateInfo(@Query("poiId") String poiId, @Query("needBlockTips") boolean withTips);

    @GET("/nibmp/mva/gateway-proxy/meishi/merchant/common/privilegecheck")
    Call<ApiResponse<PrivilegeCheck>> getPrivilegeCheck(@Query("poiId") String poiId,
                                                        @Query("type") int type,
                                                        @Query("withBatchPrivilege") boolean withBatchPrivilege,
                                                        @Query("withHeadVideoPrivilege") boolean withHeadVideoPrivilege
    );

    //上传视频获取鉴权信息
    @GET("/nibmp/mva/gateway-proxy/mpmctmaterial/video/upload/app/sign")
    Call<ApiResponse<UploadVideoAuthorization>> getSign(@Query("bucketAlias") String bucketAlias, @Query("stringToSign") String stringToSign);

    @FormUrlEncoded
    @POST("/nibmp/mva/gateway-proxy/meishi/merchant/video/upload")
    Call<ApiResponse<BindVideoResponse>> bindVideo(@FieldMap Map<String, Object> param);

}
