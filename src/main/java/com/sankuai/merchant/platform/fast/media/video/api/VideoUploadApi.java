/*
 * Declares retrofit calls for video uploads. Two form-encoded POSTs ask the server to process a
 * video's first frame and to fetch the result of that processing, and a GET looks up an upload's
 * state by key. Each method returns a Call that sends nothing until it is executed or enqueued.
 */
package com.sankuai.merchant.platform.fast.media.video.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.platform.fast.media.video.upload.VideoUploadResult;
import com.sankuai.merchant.platform.fast.media.video.uploadv2.FrameProcessResponse;
import com.sankuai.merchant.platform.fast.media.video.uploadv2.FrameResultResponse;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.Map;

public interface VideoUploadApi {

    /**
     * Each entry of params becomes one form field of the request body.
     */
    @POST("/nibmp/mva/gateway-proxy/mpmctmaterial/video/process")
    @FormUrlEncoded
    Call<ApiResponse<FrameProcessResponse>> generateFirstFrame(@FieldMap Map<String, Object> params);

    @POST("/nibmp/mva/gateway-proxy/mpmctmaterial/video/process/result")
    @FormUrlEncoded
    Call<ApiResponse<FrameResultResponse>> pollingFirstFrameResult(@FieldMap Map<String, Object> params);

    /**
     * The key is sent as the "key" query parameter.
     */
    @GET("/api/uploader/video/getByKey")
    Call<ApiResponse<VideoUploadResult>> queryState(@Query("key") String key);
}
