/*
 * Declares the Retrofit endpoints of the appeal flow. Reading and submitting a draft share one V2
 * path: GET with query parameters, and a form-encoded POST. The other endpoints page through
 * appeal history, fetch the result for one feedback, and upload one evidence image as multipart.
 * Each method returns an unexecuted Call wrapping ApiResponse, which the caller must run.
 */
package com.sankuai.merchant.food.comment.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.food.comment.data.AppealDraftInfo;
import com.sankuai.merchant.food.comment.data.AppealHistoryInfo;
import com.sankuai.merchant.comment.data.AppealResultInfo;
import com.sankuai.merchant.comment.data.UploadImageInfo;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public interface AppealApiService {
    @GET("/api/feedback/appeal/V2")
    Call<ApiResponse<AppealDraftInfo>> getAppealDraftInfo(@Query("feedbackId") long feedbackId, @Query("source") int source);

    @FormUrlEncoded
    @POST("/api/feedback/appeal/V2")
    Call<ApiResponse<String>> postAppealDraftInfo(@Field("feedbackId") long feedbackId, @Field("appealText") String appealText, @Field("appealPicUrls") String appealPicUrls, @Field("appealType") int appealType, @Field("source") int source);

    @GET("/api/feedback/appealList")
    Call<ApiResponse<AppealHistoryInfo>> getAppealHostoryInfo(@Query("status") int status, @Query("offset") int offset, @Query("limit") int limit);

    @GET("/api/feedback/appealResult/V2")
    Call<ApiResponse<AppealResultInfo>> getAppealResultInfo(@Query("feedbackId") long feedbackId, @Query("source") int source);

    /**
     * The feedback id is sent as its own part next to the file part.
     */
    @Multipart
    @POST("/api/feedback/appealPic/V2")
    Call<ApiResponse<UploadImageInfo>> postAppealImage(@Part("feedbackId") long feedbackId, @Part MultipartBody.Part file);

}
