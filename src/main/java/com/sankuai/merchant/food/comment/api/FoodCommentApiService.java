/*
 * Declares Retrofit endpoints for merchant replies to one feedback: list them page by page, post a
 * follow-up reply, and delete a reply by id. Each method returns an unexecuted Call wrapping
 * ApiResponse.
 */
package com.sankuai.merchant.food.comment.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.comment.data.ReplyInfo;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

@NoProGuard
public interface FoodCommentApiService {
    @GET("/api/feedback/dp/replyList")
    Call<ApiResponse<List<ReplyInfo>>> getReplyInfoList(@Query("feedbackId") long feedbackId, @Query("limit") int limit, @Query("offset") int offset);

    @FormUrlEncoded
    @POST("/api/feedback/dp/followReply")
    Call<ApiResponse<ReplyInfo>> sendDPReply(@Field("feedbackId") long feedbackId, @Field("content") String content, @Field("followId") int followId);

    @FormUrlEncoded
    @POST("/api/feedback/dp/deleteReply")
    Call<ApiResponse<String>> deleteDPReply(@Field("replyId") int replyId);
}
