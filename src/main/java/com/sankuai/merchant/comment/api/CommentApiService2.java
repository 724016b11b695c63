package com.sankuai.merchant.comment.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.comment.anewcomment.model.CommentFilterModel;
import com.sankuai.merchant.comment.anewcomment.model.CommentSummaryModel;
import com.sankuai.merchant.comment.anewcomment.model.CommentTagModel;
import com.sankuai.merchant.comment.anewcomment.model.NewCommentSummaryModel;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * The comment endpoints of the new comment screens (anewcomment), read into that package's models:
 * the 7-day summary, the filter with its business types. The paths are those of
 * {@link CommentApiService}, on the same host.
 */
@Keep
public interface CommentApiService2 {

    @GET("/api/feedback/v3/list")
    Call<ApiResponse<CommentDetailModel>> getCommentList(
            @Query("platform") int platform,
            @Query("poiId") String poiId,
            @Query("bizId") long bizId,
            @Query("tag") String tag,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    @GET("/gateway-proxy/feedback/v3/summary")
    Call<ApiResponse<CommentSummaryModel>> getCommentSummary(
            @Query("platform") int platform,
            @Query("poiId") String poiId,
            @Query("bizId") long bizId);

    @GET("/gateway-proxy/feedback/v3/tags")
    Call<ApiResponse<List<CommentTagModel>>> getFeedbackTags(
            @Query("platform") int platform,
            @Query("poiId") String poiId,
            @Query("bizId") long bizId);

    @GET("/gateway-proxy/feedback/v3/getPoiList")
    Call<ApiResponse<CommentFilterModel>> getCommentFilter(
            @Query("platform") int platform);

    @GET("/api/newFeedback/summary")
    Call<ApiResponse<NewCommentSummaryModel>> getNewCommentSummary();
}
