/*
 * Declares the comment endpoints as annotated interface methods: each maps to one GET or POST,
 * builds its URL from the path, query, path-segment and form-field annotations, and returns an
 * unsent Call whose body is an ApiResponse around the declared model. The groups cover v3 list,
 * summary, tag and filter calls keyed by platform, poiId and bizId; replies and reply templates;
 * the new-comment flow; analysis lists; and separate Meituan and Dianping lists, ranks and
 * overviews. CommentApiProvider makes the one shared instance, and sendDPReply has two overloads
 * told apart by their parameter lists.
 */
package com.sankuai.merchant.comment.api;

import android.support.annotation.Keep;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.comment.data.DPCommentDealRank;
import com.sankuai.merchant.comment.data.DPCommentDetail;
import com.sankuai.merchant.comment.data.FeedbackAnalyse;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.comment.data.MTCommentDealRank;
import com.sankuai.merchant.comment.data.MTCommentDetail;
import com.sankuai.merchant.comment.data.MTCommentOverview;
import com.sankuai.merchant.comment.data.MTCommentPoiRank;
import com.sankuai.merchant.comment.data.NewCommentCount;
import com.sankuai.merchant.comment.data.ReplyInfo;
import com.sankuai.merchant.comment.model.BizTypeModel;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.model.CommentFilterModel;
import com.sankuai.merchant.comment.model.CommentSummaryModel;
import com.sankuai.merchant.comment.model.CommentTagModel;
import com.sankuai.merchant.comment.model.NewCommentSummaryModel;
import com.sankuai.merchant.comment.model.ReplyTempletModel;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;
import java.util.Map;

/**
 * Keep stops a code shrinker from removing or renaming this interface, whose methods and
 * annotations are read reflectively to build the requests.
 */
@Keep
public interface CommentApiService {
    /**
     * Same host string as AppealApiService; CommentApiProvider passes it as the base, and every
     * leading-slash path below resolves against it.
     */
    String MEISHI_RELEASE_URL = "https://api.merchant.example";

    /*
      评论列表接口
    */
    @GET("/api/feedback/v3/list")
    Call<ApiResponse<CommentDetailModel>> getCommentList(
            @Query("platform") int platform,
            @Query("poiId") String poiId,
            @Query("bizId") long bizId,
            @Query("tag") String tag,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize);

    /*
      评论Summary接口
    */
    @GET("/gateway-proxy/feedback/v3/summary")
    Call<ApiResponse<CommentSummaryModel>> getCommentSummary(
            @Query("platform") int platform,
            @Query("poiId") String poiId,
            @Query("bizId") long bizId);

    /*
      评论tags列表接口
    */
    @GET("/gateway-proxy/feedback/v3/tags")
    Call<ApiResponse<List<CommentTagModel>>> getFeedbackTags(
            @Query("platform") int platform,
            @Query("poiId") String poiId,
            @Query("bizId") long bizId);

    /*
      业务范围列表接口
    */
    @GET("/gateway-proxy/feedback/v3/getBizTypeList")
    Call<ApiResponse<BizTypeModel>> getBizTypeList(
            @Query("platform") int platform);

    /*
      评价poi范围列表接口
    */
    @GET("/gateway-proxy/feedback/v3/getPoiList")
    Call<ApiResponse<CommentFilterModel>> getCommentFilter(
            @Query("platform") int platform);

    /**
     * Posts a follow-up reply under a feedback on the v2 endpoint and returns the created reply as
     * one ReplyListEntity, the same element type that getReplyList pages through.
     */
    @FormUrlEncoded
    @POST("/api/feedback/v2/followReply")
    Call<ApiResponse<CommentDetailModel.RecordsEntity.ReplyListEntity>> sendReplyNew(
            @Field("feedbackId") long feedbackId,
            @Field("content") String content,
            @Field("followId") int followId,
            @Field("platform") int platform);

    /*
      追评列表
    */
    @GET("/api/feedback/v2/replyList")
    Call<ApiResponse<List<CommentDetailModel.RecordsEntity.ReplyListEntity>>> getReplyList(
            @Query("feedbackId") long feedbackId,
            @Query("platform") int platform,
            @Query("limit") int limit,
            @Query("offset") int offset);

    /**
     * Removes one reply identified by feedbackId plus replyId, sending platform alongside them;
     * the response body is only a String.
     */
    @FormUrlEncoded
    @POST("/api/feedback/v2/deleteReply")
    Call<ApiResponse<String>> deleteReply(
            @Field("feedbackId") long feedbackId,
            @Field("replyId") int replyId,
            @Field("platform") int platform);

    /*
      评价详情
    */
    @GET("/api/feedback/detail")
    Call<ApiResponse<MTCommentDetail>> getMTCommentDetail(
            @Query("feedbackid") long feedbackId);

    /************************ 新版消息中心评论接口 begin ************************/
    /*
   新版回复模版列表
   */
    @GET("/api/feedback/template/list")
    Call<ApiResponse<List<ReplyTempletModel>>> getReplyModelList();

    /*
   新增回复模版
   */
    @FormUrlEncoded
    @POST("/api/feedback/template/add")
    Call<ApiResponse<Object>> addReplyModel(
            @Field("content") String content);

    /*
   删除回复模版
   */
    @FormUrlEncoded
    @POST("/api/feedback/template/delete")
    Call<ApiResponse<Object>> deleteReplyModel(
            @Field("templateId") long templateId);

    /**
     * Takes no parameters, unlike the v3 summary, which needs platform, poiId and bizId.
     */
    @GET("/api/newFeedback/summary")
    Call<ApiResponse<NewCommentSummaryModel>> getNewCommentSummary();

    /*
    清空需要push的评论
     */
    @FormUrlEncoded
    @POST("/api/newFeedback/clear")
    Call<ApiResponse<Object>> clearNewComment(@Field("platform") int platform);

    /*
    根据评论id获得要推送的评论列表
     */
    @GET("/api/feedback/v2/pushFeedback")
    Call<ApiResponse<List<CommentDetailModel.RecordsEntity>>> getNewPushCommentList(@Query("platform") int platform,
                                                                                    @Query("feedbackIds") String feedbackIds);

    /**
     * Returns new comments as a bare list of RecordsEntity, the element type also found inside
     * CommentDetailModel pages and returned by getNewPushCommentList.
     */
    @GET("/api/newFeedback/list")
    Call<ApiResponse<List<CommentDetailModel.RecordsEntity>>> getNewCommentList(@Query("platform") int platform,
                                                                                @Query("poiId") String poiId);

    /**
     * The poiIds argument is sent under the query key poiId; results are CityPoiListEntity items,
     * the nested type of the CommentFilterModel that getCommentFilter returns whole.
     */
    @GET("/api/newFeedback/poiList")
    Call<ApiResponse<List<CommentFilterModel.CityPoiListEntity>>> getNewCommentPoiList(@Query("platform") int platform,
                                                                                       @Query("poiId") String poiIds);

    /**
     * Older reply call with the lowercase keys dealid and feedbackid; its body is an untyped
     * JsonObject, so the caller reads fields by name.
     */
    @FormUrlEncoded
    @POST("/api/feedback/reply")
    Call<ApiResponse<JsonObject>> sendReply(
            @Field("dealid") long dealid,
            @Field("feedbackid") long feedbackid,
            @Field("comment") String comment);

    /*
   分析&优化 获取评价列表
   */
    @GET("/api/feedback/analysis/feedbackList")
    Call<ApiResponse<CommentDetailModel>> getAnalysisCommentList(
            @Query("poiId") int poiId,
            @Query("tagType") String tagType,
            @Query("positive") boolean positive,
            @Query("dishName") String dishName,
            @Query("tagName") String tagName,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("optionType") int optionType);

    /*
   获取评价列表tag
   */
    @GET("/api/feedback/analysis/tags")
    Call<ApiResponse<List<CommentTagModel>>> getAnalysisTags(
            @Query("poiId") int poiId,
            @Query("tagType") String tagType,
            @Query("positive") boolean positive,
            @Query("dishName") String dishName,
            @Query("optionType") int optionType);

    /*
      The comment loaders' calls (Meituan and Dianping lists, ranks, overviews and floor replies)
    */

    /** Meituan comments of a store and deal, one page (type, limit, offset, replyStatus). */
    @GET("/api/feedback/list/{poiid}/{dealid}")
    Call<ApiResponse<MTComment>> getMTCommentList(
            @Path("poiid") long poiId, @Path("dealid") long dealId, @QueryMap Map<String, String> params);

    /** The same, with one label. */
    @GET("/api/feedback/list/{poiid}/{dealid}/{label}")
    Call<ApiResponse<MTComment>> getMTCommentListWithLabel(
            @Path("poiid") long poiId, @Path("dealid") long dealId, @Path("label") String label,
            @QueryMap Map<String, String> params);

    /**
     * orderField goes into the URL path, not the query: orderField "score" with offset 20 and
     * limit 10 requests /api/feedback/dealRank/score?offset=20&limit=10.
     */
    @GET("/api/feedback/dealRank/{orderField}")
    Call<ApiResponse<MTCommentDealRank>> getMTCommentDealRank(
            @Path("orderField") String orderField,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * Meituan summary for the feedback area, requested with no query parameters.
     */
    @GET("/api/feedback/summary")
    Call<ApiResponse<MTCommentOverview>> getMTCommentOverview();

    /**
     * Returns only the count model, with no comment list.
     */
    @GET("/api/feedback/newNum")
    Call<ApiResponse<NewCommentCount>> getNewCommentCount();

    /**
     * Same URL and query as getDPNewCommentList; the declared element type alone decides how the
     * body is parsed, so the caller must pick the method that matches the platform whose comments
     * it wants.
     */
    @GET("/api/feedback/newList")
    Call<ApiResponse<List<MTComment.Feedback>>> getMTNewCommentList(
            @Query("type") String selectType);

    /**
     * Parses the identical newList response into DPComment.Feedback items instead of
     * MTComment.Feedback.
     */
    @GET("/api/feedback/newList")
    Call<ApiResponse<List<DPComment.Feedback>>> getDPNewCommentList(
            @Query("type") String selectType);

    /**
     * The time argument becomes the last path segment, and each map entry is added as a query
     * parameter.
     */
    @GET("/api/feedback/poiRank/{feedbackpoirank}")
    Call<ApiResponse<MTCommentPoiRank>> getFeedbackPoiRank(
            @Path("feedbackpoirank") String time, @QueryMap Map<String, String> params);

    /**
     * Unlike most calls here, the store id is a String and the query key is the lowercase poiid.
     */
    @GET("/api/feedback/analysis")
    Call<ApiResponse<FeedbackAnalyse>> getFeedbackAnalyse(@Query("poiid") String poiId);

    /**
     * Dianping detail looked up by the lowercase query key feedbackid, as getMTCommentDetail does.
     */
    @GET("/api/feedback/dp/detail")
    Call<ApiResponse<DPCommentDetail>> getDPCommentDetail(
            @Query("feedbackid") long dpFeedbackId);

    /**
     * Dianping comments for one deal; paging and filters come through the map, as with
     * getDPPoiCommentList, which keys by store instead.
     */
    @GET("/api/feedback/dp/dealFeedback/{dealid}")
    Call<ApiResponse<DPComment>> getDPDealCommentList(
            @Path("dealid") long dealId, @QueryMap Map<String, String> params);

    @GET("/api/feedback/dp/poiFeedback/{poiid}")
    Call<ApiResponse<DPComment>> getDPPoiCommentList(
            @Path("poiid") long poiId, @QueryMap Map<String, String> params);

    /**
     * Pages a feedback's floor replies by limit and offset; the items share the ReplyInfo type
     * with the reply that the three-argument sendDPReply returns.
     */
    @GET("/api/feedback/dp/replyList")
    Call<ApiResponse<List<ReplyInfo>>> getReplyInfoList(@Query("feedbackId") long feedback, @Query("limit") int limit, @Query("offset") int offset);

    /** A floor reply (followId: the reply answered, 0 for the comment itself). */
    @FormUrlEncoded
    @POST("/api/feedback/dp/followReply")
    Call<ApiResponse<ReplyInfo>> sendDPReply(@Field("feedbackId") long feedback, @Field("content") String content, @Field("followId") int followId);

    /** The merchant's reply to a Dianping comment. */
    @FormUrlEncoded
    @POST("/api/feedback/dp/reply/{feedBackId}")
    Call<ApiResponse<Object>> sendDPReply(
            @Path("feedBackId") long dpFeedbackId,
            @Field("comment") String content);

    /**
     * Dianping deal ranking has no orderField path segment, unlike getMTCommentDealRank; only
     * offset and limit are sent.
     */
    @GET("/api/feedback/dp/dealRank")
    Call<ApiResponse<DPCommentDealRank>> getDPCommentDealRank(
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * Dianping summary parsed into MTCommentOverview, so both platforms' overviews share one
     * model.
     */
    @GET("/api/feedback/dp/summary")
    Call<ApiResponse<MTCommentOverview>> getDPCommentOverview();
}
