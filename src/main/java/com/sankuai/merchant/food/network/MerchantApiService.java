/*
 * Declares the merchant back-end endpoints under /bizapi as Retrofit methods, covering coupon
 * verification, deals, comments (DP and MT endpoint families), stores and cities, payments and
 * business data. Each method returns an unexecuted Call that runs only on execute() or enqueue(),
 * and only once. Its response is parsed into ApiResponse wrapping the declared model. Arguments
 * reach the server in three ways: @Query and @QueryMap become query-string pairs, @Path values
 * replace the braced URL segment, and @Field or @FieldMap become form-encoded body fields on the
 * POST methods. The interface keeps no state, so calls need no particular order.
 */
package com.sankuai.merchant.food.network;

import com.google.gson.JsonObject;
import com.sankuai.merchant.food.network.model.AddDisableDate;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.food.network.model.AlertMessage;
import com.sankuai.merchant.deal.data.ApplyConfirm;
import com.sankuai.merchant.food.network.model.AutoExtend;
import com.sankuai.merchant.deal.data.AutoExtendApply;
import com.sankuai.merchant.deal.data.BackOnlineResult;
import com.sankuai.meituan.merchant.model.BankNoticeInfo;
import com.sankuai.meituan.merchant.model.CancelVerifyResult;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.merchant.home.data.CityPoi;
import com.sankuai.merchant.food.network.model.CompareDeal;
import com.sankuai.merchant.food.network.model.ComparePoi;
import com.sankuai.merchant.food.network.model.Coupon;
import com.sankuai.merchant.food.network.model.DPEntrance;
import com.sankuai.merchant.food.network.model.DailyConsume;
import com.sankuai.meituan.merchant.model.DataCenter;
import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.merchant.deal.data.DelUnavaiResult;
import com.sankuai.merchant.deal.data.DeleteDealResult;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;
import com.sankuai.merchant.food.network.model.FeedbackAnalyse;
import com.sankuai.meituan.merchant.model.FeedbackManageInfo;
import com.sankuai.merchant.food.network.model.FinancialOverviewInfo;
import com.sankuai.merchant.food.network.model.LastdayProfitInfo;
import com.sankuai.merchant.food.network.model.Menu;
import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.meituan.merchant.model.NextPay;
import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.merchant.food.network.model.PayBill;
import com.sankuai.merchant.food.network.model.PaymentNoticeInfo;
import com.sankuai.merchant.food.network.model.PoiConsume;
import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.merchant.deal.data.ShareInfo;
import com.sankuai.merchant.food.network.model.SolutionSuggest;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.merchant.home.data.TabNotify;
import com.sankuai.meituan.merchant.model.VerifyHistory;
import com.sankuai.meituan.merchant.model.VerifyPromotion;
import com.sankuai.merchant.food.network.model.comment.CommentIncentive;
import com.sankuai.merchant.comment.data.DPComment;
import com.sankuai.merchant.comment.data.DPCommentDealRank;
import com.sankuai.merchant.food.network.model.comment.DPCommentReply;
import com.sankuai.merchant.comment.data.MTComment;
import com.sankuai.merchant.comment.data.MTCommentDealRank;
import com.sankuai.merchant.food.network.model.comment.MTCommentDetail;
import com.sankuai.merchant.food.network.model.comment.MTCommentOverview;
import com.sankuai.merchant.comment.data.MTCommentPoiRank;
import com.sankuai.merchant.food.network.model.comment.NewCommentCount;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;
import com.sankuai.meituan.merchant.model.BDInfo;
import com.sankuai.merchant.platform.base.net.model.Bizlogin;
import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.merchant.home.data.PromoteDealInfo;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

@NoProGuard
public interface MerchantApiService {

    // 获取最新通知消息
    @GET("/bizapi/tabnotify")
    Call<ApiResponse<TabNotify>> getMsgCount(@Query("filter") String filter);

    // 核验接口
    @FormUrlEncoded
    @POST("/bizapi/superverify")
    Call<ApiResponse<SuperVerify>> postVerify(@FieldMap Map<String, String> map);

    /**
     * Both overloads hit the same endpoint, and the first argument goes out as dealid. This one
     * adds poiid, and a null poiid is omitted from the query rather than sent empty.
     */
    @GET("/bizapi/bizverifyinfo")
    Call<ApiResponse<PoiConsume>> getPoiConsume(@Query("dealid") String promotionId, @Query("poiid") String poiid);
    /**
     * Builds the same request with no poiid parameter at all.
     */
    @GET("/bizapi/bizverifyinfo")
    Call<ApiResponse<PoiConsume>> getPoiConsume(@Query("dealid") String promotionId);

    /**
     * orderid is a primitive long, so it is always present, e.g. 42 gives ?orderid=42.
     */
    @GET("/bizapi/iscampaign")
    Call<ApiResponse<VerifyPromotion>> getVerifyPromotion(@Query("orderid") long orderid);

    @GET("/bizapi/feedbackenc")
    Call<ApiResponse<CommentIncentive>> getCommentIncentive();

    /**
     * Every map entry becomes one query pair. The older listcoupon path returns a bare list,
     * whereas the v2 path in getCouponList returns a single VerifyHistory object.
     */
    @GET("/bizapi/listcoupon")
    Call<ApiResponse<List<DailyConsume>>> getDailyConsume(@QueryMap Map<String, String> map);

    @GET("/bizapi/listcoupon/v2")
    Call<ApiResponse<VerifyHistory>> getCouponList(@QueryMap Map<String, String> map);

    // 获取券码信息
    @GET("/bizapi/couponinfo")
    Call<ApiResponse<Coupon>> getCouponInfo(@Query("code") String promotionId, @Query("poiid") String poiid);

    // 获取商品列表
    @GET("/bizapi/dealinfo")
    Call<ApiResponse<List<Deal>>> getDealList(@Query("offset") int offset, @Query("limit") int pageSize);

    // 团购商品信息
    @GET("/bizapi/dealinfobyfilter")
    Call<ApiResponse<DealInfo>> getDealInfo(@QueryMap Map<String, String> map);

    /**
     * productId is sent under the field name dealid, and isRealTime is sent as the decimal text of
     * the int. A null dealBeginTime drops that field from the body.
     */
    @FormUrlEncoded
    @POST("/bizapi/applyconfirm")
    Call<ApiResponse<ApplyConfirm>> applyConfirm(@Field("dealid") String productId, @Field("dealBeginTime") String dealBeginTime, @Field("isRealTime") int isRealTime);

    // 展示是否显示AMSDK
    @GET("/bizapi/showamsdk")
    Call<ApiResponse<JsonObject>> getShowAm();

    @GET("/bizapi/showdianping")
    Call<ApiResponse<DPEntrance>> getDPEntrance();

    /**
     * offset and limit are ints and always sent, e.g. offset 20 and limit 10 yield
     * ?offset=20&limit=10.
     */
    @GET("/bizapi/dpdealrank")
    Call<ApiResponse<DPCommentDealRank>> getDPCommentDealRank(
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * The DP summary is parsed into the same MTCommentOverview class that getMTCommentOverview
     * uses.
     */
    @GET("/bizapi/dpfeedbacksummary")
    Call<ApiResponse<MTCommentOverview>> getDPCommentOverview();

    /**
     * dealId fills the {dealid} segment and the map adds query pairs, e.g. 77 with an entry a=1
     * requests /bizapi/dpdealfeedbacklist/77?a=1.
     */
    @GET("/bizapi/dpdealfeedbacklist/{dealid}")
    Call<ApiResponse<DPComment>> getDPDealCommentList(
            @Path("dealid") long dealId,
            @QueryMap Map<String, String> map
    );

    /**
     * Same shape as the deal list but keyed by store id in the path, and it also returns a
     * DPComment.
     */
    @GET("/bizapi/dppoifeedbacklist/{poiid}")
    Call<ApiResponse<DPComment>> getDPPoiCommentList(
            @Path("poiid") long poiId,
            @QueryMap Map<String, String> map
    );

    /**
     * Shares its path and type parameter with getMTNewCommentList. The two differ only in the
     * Feedback class the converter fills from the response, so the method a caller picks decides
     * how the list is parsed.
     */
    @GET("/bizapi/newfeedbacklist")
    Call<ApiResponse<List<DPComment.Feedback>>> getDPNewCommentList(
            @Query("type") String type
    );

    /**
     * feedBackId goes into the path, and only the reply text travels as a form field.
     */
    @FormUrlEncoded
    @POST("/bizapi/dpreply/{feedBackId}")
    Call<ApiResponse<DPCommentReply>> sendDPReply(
            @Path("feedBackId") long feedBackId,
            @Field("comment") String comment
    );

    @GET("/bizapi/citypoilist")
    Call<ApiResponse<List<CityPoi>>> getCityPoiList();

    @GET("/bizapi/citycategorylist")
    Call<ApiResponse<List<CityCategory>>> getCityCategoryList();

    /**
     * The int argument fills the {poiId} segment.
     */
    @GET("/bizapi/loccatelist/{poiId}")
    Call<ApiResponse<DistrictAndCategory>> getDistrictAndCategory(@Path("poiId") int dpPoiId);

    /**
     * The argument is sent as the keyword query parameter.
     */
    @GET("/bizapi/subconfig")
    Call<ApiResponse<List<Menu>>> getSubConfig(@Query("keyword") String orderid);

    /**
     * getDealPoi and getDealsAndPoi build identical requests, filter=<argument> on
     * /bizapi/dealpois, and both parse a List<DealPoi>. Only the parameter names differ.
     */
    @GET("/bizapi/dealpois")
    Call<ApiResponse<List<DealPoi>>> getDealPoi(@Query("filter") String status);
    @GET("/bizapi/dealpois")
    Call<ApiResponse<List<DealPoi>>> getDealsAndPoi(@Query("filter") String imediate);

    @GET("/bizapi/poilist")
    Call<ApiResponse<Bizlogin>> getPoiList();


    //银行信息(临)
    @GET("/bizapi/bankcount")
    Call<ApiResponse<BankNoticeInfo>> getBankCount();

    //银行信息(固)
    @GET("/bizapi/paytype")
    Call<ApiResponse<PaymentNoticeInfo>> getPaymentNotice();

    // 获取账户余额
    @GET("/bizapi/balance")
    Call<ApiResponse<Pay.Balance>> getPayBalance();

    // 获取流水列表
    @GET("/bizapi/paylist")
    Call<ApiResponse<List<Pay>>> getPayList(@Query("offset") int page, @Query("limit") int pageSize);

    /**
     * shownext and nextpay are separate endpoints. This one yields one Pay.Next, the other a list
     * of NextPay.
     */
    @GET("/bizapi/shownext")
    Call<ApiResponse<Pay.Next>> getPayNext();

    @GET("/bizapi/nextpay")
    Call<ApiResponse<List<NextPay>>> getNextPay();

    // 获取账单详情
    @GET("/bizapi/paybill")
    Call<ApiResponse<PayBill>> getPayBill(@Query("billid") int billId);

    /**
     * Asks for data with no store in the path, whereas getBusinessDataWithPoi adds the store id as
     * an extra segment, e.g. /bizapi/datacenter/poi/123.
     */
    @GET("/bizapi/datacenter")
    Call<ApiResponse<DataCenter>> getBusinessData();

    /**
     * poiId is a String placed into the path, so a null value makes Retrofit throw while building
     * the request instead of sending it.
     */
    @GET("/bizapi/datacenter/poi/{poiId}")
    Call<ApiResponse<DataCenter>> getBusinessDataWithPoi(@Path("poiId") String poiId);

    // 获取附近品类商圈分类
    @GET("/bizapi/appdatacenter/{poiId}/{type}/{cityId}/{bAreaId}/{classId}/{categoryId}/{typeId}")
    Call<ApiResponse<NearPoi>> getNearPoi(
            @Path("poiId") int poiId,
            @Path("type") int type,
            @Path("cityId") int cityId,
            @Path("bAreaId") int bAreaId,
            @Path("classId") int classId,
            @Path("categoryId") int categoryId,
            @Path("typeId") int typeId);

    /**
     * cityId and typeId are sent as query pairs here and in getPromoteTop. getNearPoi above
     * carries its ids as seven path segments in declaration order, e.g. arguments 1 to 7 give
     * /bizapi/appdatacenter/1/2/3/4/5/6/7.
     */
    @GET("/bizapi/solutionandsuggest")
    Call<ApiResponse<SolutionSuggest>> getSolutionSuggest(
            @Query("cityId") int cityId,
            @Query("typeId") int typeId);

    // 获取热门门店
    @GET("/bizapi/hotandpromoterank")
    Call<ApiResponse<PromoteTop>> getPromoteTop(
            @Query("cityId") int cityId,
            @Query("typeId") int typeId);

    //获取推广和热卖
    @GET("/bizapi/promotstripe")
    Call<ApiResponse<List<PromoteDealInfo>>> getPromoteDealInfo(@Query("type") String filter);

    //弹窗广告
    @GET("/bizapi/popup")
    Call<ApiResponse<AlertMessage>> getAlertMessage();

    //商家经营
    @GET("/bizapi/datacompare/poi")
    Call<ApiResponse<List<ComparePoi>>> poiCompare(
            @Query("offset") String filter,
            @Query("sort") String sort,
            @Query("order") String order);

    /**
     * As in poiCompare, the first argument is sent under the name offset, and sort and order are
     * plain strings. Any of the three left null is omitted from the query.
     */
    @GET("/bizapi/datacompare/deal")
    Call<ApiResponse<List<CompareDeal>>> dataCompare(
            @Query("offset") String filter,
            @Query("sort") String sort,
            @Query("order") String order);

    //自助结算查询
    @GET("/bizapi/isselfdeal")
    Call<ApiResponse<SelfAutoBillInfo>> isSelfDeal();

    // 获取广告图
    @GET("/bizapi/promotdeal")
    Call<ApiResponse<List<Advertise>>> getAdvertiseInfo();


    /**
     * dealid is a primitive int, so even 0 is sent as dealid=0.
     */
    @GET("/bizapi/dealshareinfo")
    Call<ApiResponse<ShareInfo>> getShareInfo(@Query("dealid") int dealid);

    @GET("/bizapi/bdinfo")
    Call<ApiResponse<BDInfo>> getBDInfo(@Query("dealid") int dealid);

    /**
     * 回复评论
     *
     * @param dealId     --团购id
     * @param feedBackId -- 反馈id
     * @param comment    --评论内容
     */
    @FormUrlEncoded
    @POST("/bizapi/bizreply")
    Call<ApiResponse<JsonObject>> sendReply(@Field("dealid") long dealId, @Field("feedbackid") long feedBackId, @Field("comment") String comment);

    /**
     * 获取评论管理统计数据
     */
    @GET("/bizapi/feedbacksummary")
    Call<ApiResponse<FeedbackManageInfo>> getFeedbackManageInfo();

    /**
     * 添加节假日接口
     */
    @FormUrlEncoded
    @POST("/bizapi/addunavailabledate")
    Call<ApiResponse<AddDisableDate>> addDisableDate(@FieldMap IdentityHashMap<String, Object> map);

    /**
     * 删除节假日接口
     */
    @FormUrlEncoded
    @POST("/bizapi/delunavailabledate")
    Call<ApiResponse<DelUnavaiResult>> deleteDisableDate(@Field("dealid") String dealid, @Field("startDate") String startDate,@Field("endDate") String endDate);

    /**
     * 退单接口
     * code	    string	券码
     * poiid	string	门店id
     */
    @FormUrlEncoded
    @POST("/bizapi/cancelverify")
    Call<ApiResponse<CancelVerifyResult>> cancelVerify(@Field("code") String code, @Field("poiid") String poiid);
    /**
     * 下架合单
     * productid
     */
    @FormUrlEncoded
    @POST("/bizapi/deletedeal")
    Call<ApiResponse<DeleteDealResult>> deleteDeal(@Field("productId") String productId);

    /**
     * 上架合单
     */
    @FormUrlEncoded
    @POST("/bizapi/backonlinedeal")
    Call<ApiResponse<BackOnlineResult>> dealBackOnline(@Field("dealid") int dealid);

    /**
     * 申请自动延长
     * dealid	string	团购ID
     * autoextend	string	自动延长天数
     */
    @FormUrlEncoded
    @POST("/bizapi/autoextendapply")
    Call<ApiResponse<AutoExtendApply>> autoExtendApply(@Field("dealid") String dealid, @Field("autoextend") String autoextend);

    /**
     * 延长团购
     * dealid	string	团购ID
     * newendtime	string	新的结束时间
     */
    @FormUrlEncoded
    @POST("/bizapi/extendapply")
    Call<ApiResponse<AutoExtend>> dealExtend(@Field("dealid") String dealid, @Field("newendtime") String newendtime);

    /**
     * The id argument fills the {feedbackpoirank} segment, and each args entry becomes a query
     * pair.
     */
    @GET("/bizapi/feedbackpoirank/{feedbackpoirank}")
    Call<ApiResponse<MTCommentPoiRank>> getFeedbackPoiRank(
            @Path("feedbackpoirank") String id,
            @QueryMap Map<String, String> args);

    /**
     * The sort string becomes the segment after feedbackdealrank, e.g. sort score, offset 0 and
     * limit 20 give /bizapi/feedbackdealrank/score?offset=0&limit=20.
     */
    @GET("/bizapi/feedbackdealrank/{orderField}")
    Call<ApiResponse<MTCommentDealRank>> getMTCommentDealRank(
            @Path("orderField") String sort,
            @Query("offset") int offset,
            @Query("limit") int limit);

    /**
     * Counterpart of getDPCommentOverview and parsed into the same model class.
     */
    @GET("/bizapi/mtfeedbacksummary")
    Call<ApiResponse<MTCommentOverview>> getMTCommentOverview();

    /**
     * 获取评论列表信息
     */
    @GET("/bizapi/feedbacklist/{poiid}/{dealid}")
    Call<ApiResponse<MTComment>> getMTCommentList(
            @Path("poiid") long poiid,
            @Path("dealid") long dealid,
            @QueryMap Map<String, String> args);

    /**
     * Adds label as a third path segment to the feedbacklist route used by getMTCommentList. poiid
     * and dealid are primitive longs, so a 0 still appears literally in the path.
     */
    @GET("/bizapi/feedbacklist/{poiid}/{dealid}/{label}")
    Call<ApiResponse<MTComment>> getMTCommentListWithLabel(
            @Path("poiid") long poiid,
            @Path("dealid") long dealid,
            @Path("label") String label,
            @QueryMap Map<String, String> args
    );

    /**
     * Same request as getDPNewCommentList, but the response list is parsed into MTComment.Feedback
     * instead.
     */
    @GET("/bizapi/newfeedbacklist")
    Call<ApiResponse<List<MTComment.Feedback>>> getMTNewCommentList(
            @Query("type") String type
    );

    @GET("/bizapi/feedbackcount")
    Call<ApiResponse<NewCommentCount>> getNewCommentCount();

    /**
     * 获取评论详情
     */
    @GET("/bizapi/feedbackdetail")
    Call<ApiResponse<MTCommentDetail>> getMTCommentDetail(@Query("feedbackid") String id);

    /**
     * 获取差评分析
     */
    @GET("/bizapi/feedbackanalyse")
    Call<ApiResponse<FeedbackAnalyse>> getFeedbackAnalyse(@Query("poiid") String id);

    /**
     * 财务信息概览
     */
    @GET("/bizapi/financesummary")
    Call<ApiResponse<FinancialOverviewInfo>> getFinancialOverviewInfo();

    /**
     * 查询昨日收益信息
     */
    @GET("/bizapi/lastdayprofit")
    Call<ApiResponse<LastdayProfitInfo>> getLastDayProfitInfo();
}
