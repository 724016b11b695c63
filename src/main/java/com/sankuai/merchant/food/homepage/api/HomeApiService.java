/*
 * Declares the home-page and feedback HTTP endpoints as annotated method signatures. The client
 * library builds the implementation and turns each call into a request whose body is parsed into
 * an ApiResponse holding the declared model type. Each method returns a Call, which sends nothing
 * until the caller executes or enqueues it. Braced path segments are filled from @Path arguments,
 * @Query and @QueryMap add query parameters, and @FormUrlEncoded POSTs send their @Field arguments
 * as a form body. The methods share no state and need no call order.
 */
package com.sankuai.merchant.food.homepage.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.merchant.comment.data.ReplyInfo;
import com.sankuai.merchant.food.deal.data.CornerInfo;
import com.sankuai.merchant.food.homepage.data.LocatePoiInfo;
import com.sankuai.merchant.food.main.model.MarketingModule;
import com.sankuai.merchant.home.model.MenuData;
import com.sankuai.merchant.food.main.model.SalesData;
import com.sankuai.merchant.food.main.model.ServiceData;
import com.sankuai.merchant.food.main.model.VerifyModuleData;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.food.network.model.FeedbackAnalyse;
import com.sankuai.merchant.food.network.model.comment.CommentIncentive;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.comment.data.DPCommentDealRank;
import com.sankuai.merchant.food.network.model.comment.DPCommentDetail;
import com.sankuai.merchant.food.network.model.comment.DPCommentReply;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.comment.data.MTCommentDealRank;
import com.sankuai.merchant.food.network.model.comment.MTCommentDetail;
import com.sankuai.merchant.food.network.model.comment.MTCommentOverview;
import com.sankuai.merchant.comment.data.MTCommentPoiRank;
import com.sankuai.merchant.food.network.model.comment.NewCommentCount;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;
import java.util.Map;

/**
 * getMTNewCommentList and getDPNewCommentList hit the same path with the same type parameter and
 * differ only in the element type the reply is parsed into, so callers must pick the method that
 * matches the list selectType asks for. Likewise getMTCommentOverview and getDPCommentOverview
 * both parse into MTCommentOverview. The two sendDPReply overloads go to different endpoints: the
 * three-argument one posts a follow-up reply with feedbackId and followId, and the two-argument
 * one puts the id in the path. getReplyInfoList takes limit before offset, while the rank methods
 * take offset before limit.
 */
@NoProGuard
public interface HomeApiService {

    /**
     * 首页广告
     */
    @GET("/api/homepage/adds")
    Call<ApiResponse<List<Advertise>>> getHomeAdds();

    /**
     * 获取待办信息
     */
    @GET("/api/homepage/todoCount")
    Call<ApiResponse<Integer>> getTodoCount();

    /**
     * 首页功能管理
     */
    @GET("/api/homepage/menuModuleConfig")
    Call<ApiResponse<List<MenuData>>> getHomeMenuData();

    /**
     * 营销大学
     */
    @GET("/api/homepage/marketingUniversityModuleConfig")
    Call<ApiResponse<MarketingModule>> getMarketingModuleData();

    /**
     * 核销管理
     */
    @GET("/api/homepage/verifyModuleConfig")
    Call<ApiResponse<List<VerifyModuleData>>> getVerifyModule();

    /**
     * 服务管理
     */
    @GET("/api/homepage/serviceStoreModuleConfig")
    Call<ApiResponse<ServiceData>> getHomeServiceData();


    /**
     * 销售数据
     */
    @GET("/api/homepage/salesData")
    Call<ApiResponse<List<SalesData>>> getHomeSalesData();

    /**
     * 美团评论汇总
     */
    @GET("/api/feedback/summary")
    Call<ApiResponse<MTCommentOverview>> getMTCommentOverview();

    /**
     * 评论激励
     */
    @GET("/api/feedback/encouragement")
    Call<ApiResponse<CommentIncentive>> getCommentIncentive();


    /**
     * 新评论数
     */
    @GET("/api/feedback/newNum")
    Call<ApiResponse<NewCommentCount>> getNewCommentCount();

    /**
     * 美团新评论列表
     */
    @GET("/api/feedback/newList")
    Call<ApiResponse<List<MTComment.Feedback>>> getMTNewCommentList(
            @Query("type") String selectType);

    /**
     * 点评新评论列表
     */
    @GET("/api/feedback/newList")
    Call<ApiResponse<List<DPComment.Feedback>>> getDPNewCommentList(
            @Query("type") String selectType);

    /**
     * 美团评论详情
     */
    @GET("/api/feedback/detail")
    Call<ApiResponse<MTCommentDetail>> getMTCommentDetail(
            @Query("feedbackid") long mtFeedbackId);


    /**
     * 美团评论列表
     */
    @GET("/api/feedback/list/{poiid}/{dealid}")
    Call<ApiResponse<MTComment>> getMTCommentList(
            @Path("poiid") long poiId, @Path("dealid") long dealId, @QueryMap Map<String, String> params);

    /**
     * 美团评论列表（按标签）
     */
    @GET("/api/feedback/list/{poiid}/{dealid}/{label}")
    Call<ApiResponse<MTComment>> getMTCommentListWithLabel(
            @Path("poiid") long poiId, @Path("dealid") long dealId, @Path("label") String label,
            @QueryMap Map<String, String> params);

    /**
     * 美团团单评论排行
     */
    @GET("/api/feedback/dealRank/{orderField}")
    Call<ApiResponse<MTCommentDealRank>> getMTCommentDealRank(
            @Path("orderField") String orderField,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * 美团评论回复
     */
    @FormUrlEncoded
    @POST("/api/feedback/reply")
    Call<ApiResponse<JsonObject>> sendReply(
            @Field("dealid") long dealId,
            @Field("feedbackid") long mtFeedbackId,
            @Field("comment") String content);

    /**
     * 点评评论详情
     */
    @GET("/api/feedback/dp/detail")
    Call<ApiResponse<DPCommentDetail>> getDPCommentDetail(
            @Query("feedbackid") long dpFeedbackId);

    /**
     * sku评论列表
     */
    @GET("/api/feedback/dp/dealFeedback/{dealid}")
    Call<ApiResponse<DPComment>> getDPDealCommentList(
            @Path("dealid") long dealId, @QueryMap Map<String, String> params);


    /**
     * poi评论列表
     */
    @GET("/api/feedback/dp/poiFeedback/{poiid}")
    Call<ApiResponse<DPComment>> getDPPoiCommentList(
            @Path("poiid") long poiId, @QueryMap Map<String, String> params);


    /**
     * 点评评论回复列表
     */
    @GET("/api/feedback/dp/replyList")
    Call<ApiResponse<List<ReplyInfo>>> getReplyInfoList(@Query("feedbackId") long feedback, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * 点评追加回复
     */
    @FormUrlEncoded
    @POST("/api/feedback/dp/followReply")
    Call<ApiResponse<ReplyInfo>> sendDPReply(@Field("feedbackId") long feedback, @Field("content") String content, @Field("followId") int followId);


    /**
     * 点评评论回复
     */
    @FormUrlEncoded
    @POST("/api/feedback/dp/reply/{feedBackId}")
    Call<ApiResponse<DPCommentReply>> sendDPReply(
            @Path("feedBackId") long dpFeedbackId,
            @Field("comment") String content);

    /**
     * 点评评论回复删除
     */
    @POST("/api/feedback/dp/deleteReply")
    @FormUrlEncoded
    Call<ApiResponse<String>> deleteDPReply(@Field("replyId") int replyId);

    /**
     * 点评团单评论排行
     */
    @GET("/api/feedback/dp/dealRank")
    Call<ApiResponse<DPCommentDealRank>> getDPCommentDealRank(
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * 点评评论汇总
     */
    @GET("/api/feedback/dp/summary")
    Call<ApiResponse<MTCommentOverview>> getDPCommentOverview();

    /**
     * 首页配置数据
     */
    @GET("/api/homepage/pageConfig")
    Call<ApiResponse<List<Integer>>> getHomePageConfig();

    /**
     * 门店评论排行
     */
    @GET("/api/feedback/poiRank/{feedbackpoirank}")
    Call<ApiResponse<MTCommentPoiRank>> getFeedbackPoiRank(
            @Path("feedbackpoirank") String time, @QueryMap Map<String, String> params);

    /**
     * 评论中的数据分析
     */
    @GET("/api/feedback/analysis")
    Call<ApiResponse<FeedbackAnalyse>> getFeedbackAnalyse(@Query("poiid") String poiId);

    /**
     * 按经纬度推荐门店
     */
    @GET("/api/homepage/recommendPoi")
    Call<ApiResponse<LocatePoiInfo>> getLocatePoiInfo(@Query("longitude") double longitudeA,
                                                      @Query("latitude") double latitudeA);

    /**
     * 首页tab信息角标
     */
    @GET("/api/dealmanage/count")
    Call<ApiResponse<CornerInfo>> getTabConerInfo(@Query("bizAcctId") int bizAcctId);
}
