/*
 * Retrofit service with one GET that fetches a video's processing state by the key the upload
 * returned; VideoUpload's PollTask calls it repeatedly.
 */
package com.sankuai.merchant.media.video.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.media.video.upload.VideoUploadResult;

public interface VideoUploadApi {

    @GET("/api/uploader/video/getByKey")
    Call<ApiResponse<VideoUploadResult>> queryState(@Query("key") String key);
}
