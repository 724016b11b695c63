/*
 * Describes the appeal endpoints: listing past appeals by status with offset/limit paging, reading
 * one feedback's appeal result or draft, submitting an appeal as form fields, and uploading an
 * appeal picture as a multipart body; each method returns an unsent Call whose body is an
 * ApiResponse around the named model.
 */
package com.sankuai.merchant.comment.api;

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
import com.sankuai.merchant.comment.data.AppealDraftInfo;
import com.sankuai.merchant.comment.data.AppealHistoryInfo;
import com.sankuai.merchant.comment.data.AppealResultInfo;
import com.sankuai.merchant.comment.data.UploadImageInfo;
import com.sankuai.merchant.platform.net.ApiResponse;

@Keep
public interface AppealApiService {
    /**
     * Base host that AppealApiProvider hands to RetrofitManager2; the leading-slash paths below
     * resolve against it.
     */
    String MEISHI_RELEASE_URL = "https://api.merchant.example";

    /*
      获取申诉信息列表接口
    */
    @GET("/api/feedback/appealList")
    Call<ApiResponse<AppealHistoryInfo>> getAppealHostoryInfo(@Query("status") int status,
                                                              @Query("offset") int offset,
                                                              @Query("limit") int limit);

    @GET("/api/feedback/appealResult/V2")
    Call<ApiResponse<AppealResultInfo>> getAppealResultInfo(@Query("feedbackId") long feedbackId, @Query("source") int source);

    /**
     * Shares its path with postAppealDraftInfo: this GET reads the saved appeal for a feedback and
     * source, the POST writes one.
     */
    @GET("/api/feedback/appeal/V2")
    Call<ApiResponse<AppealDraftInfo>> getAppealDraftInfo(@Query("feedbackId") long feedbackId, @Query("source") int source);

    /**
     * All fields go form-encoded in one body, and the pictures travel in the single String
     * appealPicUrls, not as a list.
     */
    @FormUrlEncoded
    @POST("/api/feedback/appeal/V2")
    Call<ApiResponse<String>> postAppealDraftInfo(@Field("feedbackId") long feedbackId,
                                                  @Field("appealText") String appealText,
                                                  @Field("appealPicUrls") String appealPicUrlList,
                                                  @Field("appealType") int appealType,
                                                  @Field("source") int source);

    /**
     * Sends feedbackId as one multipart part and the caller-built file part as another; the reply
     * carries an UploadImageInfo.
     */
    @Multipart
    @POST("/api/feedback/appealPic/V2")
    Call<ApiResponse<UploadImageInfo>> postAppealImage(@Part("feedbackId") long feedbackId, @Part MultipartBody.Part file);
}
