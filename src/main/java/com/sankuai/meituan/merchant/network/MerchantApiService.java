/*
 * Declares the merchant backend's HTTP endpoints as a Retrofit interface, whose implementation
 * Retrofit generates. Each method only builds a Call, which sends nothing until the caller runs
 * execute or enqueue; a Call runs at most once, so a retry needs clone. Every response except
 * getCaptcha and checkVersion is parsed into ApiResponse wrapping the listed payload type. Reads
 * are GETs with query, query-map or path parameters. Writes are mostly form-encoded POSTs with
 * single fields or a field map, plus one JSON body. The interface holds no state, so its methods
 * can be called in any order.
 */
package com.sankuai.meituan.merchant.network;

import com.sankuai.merchant.platform.net.ApiResponse;

import com.sankuai.meituan.merchant.data.VerifyMobile;
import com.sankuai.meituan.merchant.model.AddDisableDate;
import com.sankuai.meituan.merchant.model.AddressResult;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.deal.data.ApplyConfirm;
import com.sankuai.meituan.merchant.model.AutoExtend;
import com.sankuai.merchant.deal.data.AutoExtendApply;
import com.sankuai.meituan.merchant.model.BDInfo;
import com.sankuai.meituan.merchant.model.BackOnlineResult;
import com.sankuai.meituan.merchant.model.BankNoticeInfo;
import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.model.BizSuggest;
import com.sankuai.meituan.merchant.model.Bizlogin;
import com.sankuai.meituan.merchant.model.BusSettleDealCheck;
import com.sankuai.meituan.merchant.model.BusSettleStatus;
import com.sankuai.meituan.merchant.model.CancelVerifyResult;
import com.sankuai.merchant.user.data.Captcha;
import com.sankuai.meituan.merchant.model.Category;
import com.sankuai.meituan.merchant.model.CategoryList;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.meituan.merchant.model.CityInfo;
import com.sankuai.meituan.merchant.model.CityList;
import com.sankuai.meituan.merchant.model.CityPoi;
import com.sankuai.meituan.merchant.model.ClaimResult;
import com.sankuai.meituan.merchant.model.CompareDeal;
import com.sankuai.merchant.food.network.model.ComparePoi;
import com.sankuai.meituan.merchant.model.Config;
import com.sankuai.meituan.merchant.model.Coupon;
import com.sankuai.meituan.merchant.model.CustomerFeedback;
import com.sankuai.meituan.merchant.model.DPEntrance;
import com.sankuai.meituan.merchant.model.DailyConsume;
import com.sankuai.meituan.merchant.model.DataCenter;
import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.merchant.deal.data.DelUnavaiResult;
import com.sankuai.meituan.merchant.model.DeleteDealResult;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;
import com.sankuai.meituan.merchant.model.EvaluationDetail;
import com.sankuai.meituan.merchant.model.FeedbackAnalyse;
import com.sankuai.meituan.merchant.model.FeedbackDealRank;
import com.sankuai.meituan.merchant.model.FeedbackManageInfo;
import com.sankuai.meituan.merchant.model.FeedbackPoiRank;
import com.sankuai.meituan.merchant.model.Guide;
import com.sankuai.merchant.food.network.model.FinancialOverviewInfo;
import com.sankuai.merchant.food.network.model.LastdayProfitInfo;
import com.sankuai.meituan.merchant.model.Login;
import com.sankuai.meituan.merchant.model.Menu;
import com.sankuai.merchant.home.message.data.Message;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.meituan.merchant.model.NeedPromise;
import com.sankuai.meituan.merchant.model.NextPay;
import com.sankuai.meituan.merchant.model.NoticeInfo;
import com.sankuai.merchant.food.network.model.Pay;
import com.sankuai.merchant.food.network.model.PayBill;
import com.sankuai.merchant.food.network.model.PaymentNoticeInfo;
import com.sankuai.merchant.food.network.model.PoiConsume;
import com.sankuai.merchant.home.data.PromoteDealInfo;
import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.meituan.merchant.model.Register;
import com.sankuai.meituan.merchant.model.SavePoiResult;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.meituan.merchant.model.ShareInfo;
import com.sankuai.meituan.merchant.model.ShowSelfDealGuide;
import com.sankuai.merchant.food.network.model.SolutionSuggest;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.merchant.home.data.TabNotify;
import com.sankuai.meituan.merchant.model.VerifyHistory;
import com.sankuai.meituan.merchant.model.VerifyPromotion;
import com.squareup.okhttp.ResponseBody;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.http.QueryMap;
import retrofit.http.Streaming;

import unnamed.EmptyResult;

@NoProGuard
public interface MerchantApiService {
    /**
     * Each map entry becomes one form field; the caller decides which keys the server receives.
     */
    @FormUrlEncoded
    @POST("/bizapi/login")
    Call<ApiResponse<Login>> login(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/bizapi/signup")
    Call<ApiResponse<Register>> register(@FieldMap Map<String, String> options);

    /**
     * Sends the number as the single form field phone; the Java parameter name plays no part in
     * the request.
     */
    @FormUrlEncoded
    @POST("/bizapi/sendsmssignup")
    Call<ApiResponse<Captcha>> fetchCaptcha(@Field("phone") String mPhone);

    @FormUrlEncoded
    @POST("/bizapi/editpassword")
    Call<ApiResponse<EmptyResult>> editPassword(@FieldMap Map<String, String> options);

    /**
     * The map goes out as the request body through the configured converter, and the header
     * declares JSON instead of form encoding.
     */
    @POST("/bizapi/errorreport")
    @Headers("Content-Type: application/json")
    Call<ApiResponse<EmptyResult>> errorReport(@Body Map<String, String> errorReport);

    @GET("/bizapi/poilist")
    Call<ApiResponse<Bizlogin>> getPoiList();

    /**
     * Paged by offset and limit, e.g. offset 20 with limit 10 asks for the third page of ten.
     */
    @GET("/bizapi/dealinfo")
    Call<ApiResponse<List<Deal>>> getDealList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * Every map entry is sent as its own query parameter, so the filter keys come entirely from
     * the caller.
     */
    @GET("/bizapi/dealinfobyfilter")
    Call<ApiResponse<DealInfo>> getDealInfo(@QueryMap Map<String, String> options);

    @GET("/bizapi/deallistbyfilter/v2")
    Call<ApiResponse<List<DealDetail>>> getDealDetail(@QueryMap Map<String, String> options);

    @GET("/bizapi/datacenter")
    Call<ApiResponse<DataCenter>> getBusinessData();

    /**
     * The poiid argument replaces {poiId} in the path, e.g. "123" gives
     * /bizapi/datacenter/poi/123.
     */
    @GET("/bizapi/datacenter/poi/{poiId}")
    Call<ApiResponse<DataCenter>> getBusinessDataWithPoi(@Path("poiId") String poiid);

    /** The start guide's pages and whether they show even after the first launch. */
    @GET("/bizapi/guide")
    Call<ApiResponse<Guide>> getGuide();

    /**
     * filter is passed through unchanged as a query value.
     */
    @GET("/bizapi/tabnotify")
    Call<ApiResponse<TabNotify>> getMsgCount(@Query("filter") String filter);

    /**
     * Same endpoint as the next overload, which also sends poiid.
     */
    @GET("/bizapi/bizverifyinfo")
    Call<ApiResponse<PoiConsume>> getPoiConsume(@Query("dealid") String dealId);

    @GET("/bizapi/bizverifyinfo")
    Call<ApiResponse<PoiConsume>> getPoiConsume(@Query("dealid") String dealId, @Query("poiid") String poiId);

    @GET("/bizapi/listcoupon")
    Call<ApiResponse<List<DailyConsume>>> getDailyConsume(@QueryMap Map<String, String> options);

    /**
     * Streaming hands back the raw body unbuffered and outside the ApiResponse wrapper, so the
     * caller reads the bytes itself and must close the body.
     */
    @GET("/bizapi/captcha")
    @Streaming
    Call<ResponseBody> getCaptcha();

    /**
     * The argument named start is sent as offset.
     */
    @GET("/bizapi/msglist")
    Call<ApiResponse<List<Message>>> getMessageList(@Query("type") String type, @Query("offset") int start);

    @GET("/bizapi/noticeinfo")
    Call<ApiResponse<NoticeInfo>> getNoticeInfo();

    @GET("/bizapi/lastdayprofit")
    Call<ApiResponse<LastdayProfitInfo>> getLastDayProfitInfo();

    @GET("/bizapi/financesummary")
    Call<ApiResponse<FinancialOverviewInfo>> getFinancialOverviewInfo();

    @GET("/bizapi/bankcount")
    Call<ApiResponse<BankNoticeInfo>> getBankCount();

    @GET("/bizapi/paytype")
    Call<ApiResponse<PaymentNoticeInfo>> getPaymentNotice();

    @GET("/bizapi/showdianping")
    Call<ApiResponse<DPEntrance>> getDPEntrance();

    @GET("/bizapi/shownext")
    Call<ApiResponse<Pay.Next>> getPayNext();

    /**
     * The arguments are sent as offset and limit, so end is a count rather than an end index:
     * start 0 and end 20 send offset=0&limit=20.
     */
    @GET("/bizapi/paylist")
    Call<ApiResponse<List<Pay>>> getPayList(@Query("offset") int start, @Query("limit") int end);

    @GET("/bizapi/paybill")
    Call<ApiResponse<PayBill>> getPayBill(@Query("billid") int billId);

    @GET("/bizapi/dealpois")
    Call<ApiResponse<List<DealPoi>>> getDealPoi(@Query("filter") String filter);

    /**
     * Issues the same request as getDealPoi under another name.
     */
    @GET("/bizapi/dealpois")
    Call<ApiResponse<List<DealPoi>>> getDealsAndPoi(@Query("filter") String filter);

    @GET("/bizapi/balance")
    Call<ApiResponse<Pay.Balance>> getPayBalance();

    @GET("/bizapi/nextpay")
    Call<ApiResponse<List<NextPay>>> getNextPay();

    @GET("/bizapi/config/v2")
    Call<ApiResponse<Config>> getConfig();

    @GET("/bizapi/categorytree")
    Call<ApiResponse<List<Category>>> getCategory();

    /**
     * All three values go out as form fields, with the ints written as decimal text.
     */
    @FormUrlEncoded
    @POST("/bizapi/bizreply")
    Call<ApiResponse<EmptyResult>> sendReply(@Field("dealid") int dealId, @Field("feedbackid") int feedbackId, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("/bizapi/feedback")
    Call<ApiResponse<BizSuggest>> postSuggest(@Field("content") String content, @Field("position") String position, @Field("phone") String phone);

    @GET("/bizapi/citypoilist")
    Call<ApiResponse<List<CityPoi>>> getCityPoiList();

    @GET("/bizapi/citylist")
    Call<ApiResponse<CityList>> getCityList();

    /**
     * Coordinates are strings here, so their formatting is up to the caller.
     */
    @GET("/bizapi/curcity")
    Call<ApiResponse<CityInfo>> getCurrentCity(@Query("latitude") String latitude, @Query("longitude") String longitude);

    /**
     * The id fills the path and the map supplies the form fields.
     */
    @FormUrlEncoded
    @POST("/bizapi/poisave/{poiId}")
    Call<ApiResponse<SavePoiResult>> savePoi(@Path("poiId") String poiid, @FieldMap Map<String, String> options);

    /**
     * Version 2 of the category tree, parsed into CategoryList rather than the List<Category> that
     * getCategory returns.
     */
    @GET("/bizapi/categorytree/v2")
    Call<ApiResponse<CategoryList>> getSettleCategory();

    /**
     * Same path as savePoi with a /v2 suffix, split the same way between path and form fields.
     */
    @FormUrlEncoded
    @POST("/bizapi/poisave/{poiId}/v2")
    Call<ApiResponse<SavePoiResult>> createPoi(@Path("poiId") String poiid, @FieldMap Map<String, String> options);

    /**
     * There is no form annotation or body parameter, so only the path carries data; the id is a
     * boxed Long, and Retrofit rejects a null path value.
     */
    @POST("/bizapi/bussettlepoi/{poiId}")
    Call<ApiResponse<ClaimResult>> claimPoi(@Path("poiId") Long poiId);

    /**
     * Both coordinates fill one path segment around a literal comma, e.g. 39.9 and 116.4 give
     * /group/v1/city/latlng/39.9,116.4, while coord_type is sent as the tag query. This path sits
     * outside /bizapi.
     */
    @GET("/group/v1/city/latlng/{mLat},{mLng}")
    Call<ApiResponse<AddressResult>> getAddress(@Path("mLat") double latitude, @Path("mLng") double longitude, @Query("tag") int coord_type);

    @GET("/bizapi/bussettlestatus")
    Call<ApiResponse<BusSettleStatus>> getSettleStatus();

    /**
     * The arguments come in limit-then-offset order here, the reverse of getDealList.
     */
    @GET("/bizapi/poilistbybizacctid/v2")
    Call<ApiResponse<List<BizPoi>>> getBizPoiList(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * The keyword becomes a path segment and is URL-encoded by default, so a space in the name is
     * sent as %20.
     */
    @GET("/bizapi/poilistbyname/{cityLocationId}/{name}/v2")
    Call<ApiResponse<List<BizPoi>>> getSearchPoiList(@Path("cityLocationId") long cityid, @Path("name") String keyword, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * Coordinates are floats here but doubles in getAddress. The argument order is limit,
     * latitude, longitude, distance, offset.
     */
    @GET("/bizapi/recommendpoilist/v2")
    Call<ApiResponse<List<BizPoi>>> getLocatePoiList(@Query("limit") int limit, @Query("latitude") float latitude, @Query("longitude") float longitude, @Query("distance") int distance, @Query("offset") int offset);

    @FormUrlEncoded
    @POST("/bizapi/verifymobile")
    Call<ApiResponse<VerifyMobile>> verifyMobile(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/bizapi/superverify")
    Call<ApiResponse<SuperVerify>> postVerify(@FieldMap Map<String, String> options);

    @FormUrlEncoded
    @POST("/bizapi/reporttoken")
    Call<ApiResponse<EmptyResult>> reportToken(@FieldMap Map<String, String> options);

    /**
     * This path sits outside /bizapi, and its response is parsed straight into EmptyResult with no
     * ApiResponse wrapper.
     */
    @GET("/api/v2/appstatus")
    Call<EmptyResult> checkVersion(@QueryMap Map<String, String> options);

    @GET("/bizapi/couponinfo")
    Call<ApiResponse<Coupon>> getCouponInfo(@Query("code") String code, @Query("poiid") String poiid);

    /**
     * Version 2 of listcoupon, parsed into VerifyHistory rather than the DailyConsume list that
     * getDailyConsume returns.
     */
    @GET("/bizapi/listcoupon/v2")
    Call<ApiResponse<VerifyHistory>> getCouponList(@QueryMap Map<String, String> options);

    @GET("/bizapi/subconfig")
    Call<ApiResponse<List<Menu>>> getSubConfig(@Query("keyword") String name);

    /**
     * The int dealid is sent as its decimal text.
     */
    @GET("/bizapi/bdinfo")
    Call<ApiResponse<BDInfo>> getBDInfo(@Query("dealid") int dealid);

    @GET("/bizapi/dealshareinfo")
    Call<ApiResponse<ShareInfo>> getShareInfo(@Query("dealid") int dealid);

    @GET("/bizapi/promotstripe")
    Call<ApiResponse<List<PromoteDealInfo>>> getPromoteDealInfo(@Query("type") String type);

    @GET("/bizapi/promotstart")
    Call<ApiResponse<List<PromoteDealInfo>>> getAppStartAds();

    @GET("/bizapi/promotdeal")
    Call<ApiResponse<List<Advertise>>> getAdvertiseInfo();

    @GET("/bizapi/needpromise")
    Call<ApiResponse<NeedPromise>> needPromise();

    @GET("/bizapi/citycategorylist")
    Call<ApiResponse<List<CityCategory>>> getCityCategoryList();

    /**
     * startDate and endDate go out as plain strings, so their format is left to the caller.
     */
    @FormUrlEncoded
    @POST("/bizapi/delunavailabledate")
    Call<ApiResponse<DelUnavaiResult>> deleteDisableDate(@Field("dealid") String dealid, @Field("startDate") String startDate, @Field("endDate") String endDate);

    /**
     * IdentityHashMap compares keys by reference, so one field name can be sent several times if
     * distinct String instances are used: new String("date") twice yields two date fields.
     * Interned literals collapse into one entry. Each value is sent in its string form.
     */
    @FormUrlEncoded
    @POST("/bizapi/addunavailabledate")
    Call<ApiResponse<AddDisableDate>> addDisableDate(@FieldMap IdentityHashMap<String, Object> options);

    /**
     * The int id fills {poiId} as decimal text.
     */
    @GET("/bizapi/loccatelist/{poiId}")
    Call<ApiResponse<DistrictAndCategory>> getDistrictAndCategory(@Path("poiId") int poiid);

    /**
     * The seven ints fill the path segments in order, e.g. 1 through 7 give
     * /bizapi/appdatacenter/1/2/3/4/5/6/7.
     */
    @GET("/bizapi/appdatacenter/{poiId}/{type}/{cityId}/{bAreaId}/{classId}/{categoryId}/{typeId}")
    Call<ApiResponse<NearPoi>> getNearPoi(@Path("poiId") int poiId, @Path("type") int type, @Path("cityId") int cityId, @Path("bAreaId") int bAreaId, @Path("classId") int classId, @Path("categoryId") int categoryId, @Path("typeId") int typeId);

    @GET("/bizapi/bussettledealcheck")
    Call<ApiResponse<BusSettleDealCheck>> getDealCheck();

    /**
     * Form post of code and poiid, both as strings.
     */
    @FormUrlEncoded
    @POST("/bizapi/cancelverify")
    Call<ApiResponse<CancelVerifyResult>> cancelVerify(@Field("code") String code, @Field("poiid") String poiid);

    @GET("/bizapi/solutionandsuggest")
    Call<ApiResponse<SolutionSuggest>> getSolutionSuggest(@Query("cityId") int cityId, @Query("typeId") int typeId);

    @GET("/bizapi/hotandpromoterank")
    Call<ApiResponse<PromoteTop>> getPromoteTop(@Query("cityId") int cityId, @Query("typeId") int typeId);

    /**
     * Both values are strings sent as form fields.
     */
    @FormUrlEncoded
    @POST("/bizapi/autoextendapply")
    Call<ApiResponse<AutoExtendApply>> autoExtendApply(@Field("dealid") String dealid, @Field("autoextend") String autoextend);

    @GET("/bizapi/isselfdeal")
    Call<ApiResponse<SelfAutoBillInfo>> isSelfDeal();

    /**
     * newendtime is a plain string, so its format is the caller's responsibility.
     */
    @FormUrlEncoded
    @POST("/bizapi/extendapply")
    Call<ApiResponse<AutoExtend>> dealExtend(@Field("dealid") String dealid, @Field("newendtime") String newendtime);

    @FormUrlEncoded
    @POST("/bizapi/backonlinedeal")
    Call<ApiResponse<BackOnlineResult>> dealBackOnline(@Field("dealid") int dealid);

    @GET("/bizapi/newguidestatus/v2")
    Call<ApiResponse<ShowSelfDealGuide>> getDealGuide();

    @FormUrlEncoded
    @POST("/bizapi/deletedeal")
    Call<ApiResponse<DeleteDealResult>> deleteDeal(@Field("productId") String productId);

    /**
     * isRealTime is an int sent as its decimal text alongside the two string fields.
     */
    @FormUrlEncoded
    @POST("/bizapi/applyconfirm")
    Call<ApiResponse<ApplyConfirm>> applyConfirm(@Field("dealid") String dealid, @Field("dealBeginTime") String dealBeginTime, @Field("isRealTime") int isRealTime);

    /**
     * offset is a String here, unlike the int offsets used elsewhere. sort and order go out as
     * query values.
     */
    @GET("/bizapi/datacompare/deal")
    Call<ApiResponse<List<CompareDeal>>> dataCompare(@Query("offset") String offset, @Query("sort") String sort, @Query("order") String order);

    /**
     * Takes the same three query values as dataCompare but a different path and payload type.
     */
    @GET("/bizapi/datacompare/poi")
    Call<ApiResponse<List<ComparePoi>>> poiCompare(@Query("offset") String offset, @Query("sort") String sort, @Query("order") String order);

    /**
     * Returns a list of the AMInfo type nested in MessageWithAM.
     */
    @GET("/bizapi/amList")
    Call<ApiResponse<List<MessageWithAM.AMInfo>>> getAMMessage();

    @GET("/bizapi/msgcategory/v2")
    Call<ApiResponse<MessageWithAM>> getMessageWithAm();

    /**
     * orderid is a long, so ids beyond int range are passed intact.
     */
    @GET("/bizapi/iscampaign")
    Call<ApiResponse<VerifyPromotion>> getVerifyPromotion(@Query("orderid") long orderId);

    @GET("/bizapi/feedbacksummary")
    Call<ApiResponse<FeedbackManageInfo>> getFeedbackManageInfo();

    /**
     * poiid and dealid are path segments, and any further filters come from the map as query
     * parameters.
     */
    @GET("/bizapi/feedbacklist/{poiid}/{dealid}")
    Call<ApiResponse<CustomerFeedback>> getFeedbackList(@Path("poiid") int poiid, @Path("dealid") int dealid, @QueryMap Map<String, String> options);

    /**
     * Same as getFeedbackList, with label added as an extra URL-encoded path segment.
     */
    @GET("/bizapi/feedbacklist/{poiid}/{dealid}/{label}")
    Call<ApiResponse<CustomerFeedback>> getFeedbackListWithLabel(@Path("poiid") int poiid, @Path("dealid") int dealid, @Path("label") String label, @QueryMap Map<String, String> options);

    /**
     * The argument named order fills the {feedbackpoirank} segment.
     */
    @GET("/bizapi/feedbackpoirank/{feedbackpoirank}")
    Call<ApiResponse<FeedbackPoiRank>> getFeedbackPoiRank(@Path("feedbackpoirank") String order, @QueryMap Map<String, String> options);

    /**
     * The argument named order fills the {orderField} segment.
     */
    @GET("/bizapi/feedbackdealrank/{orderField}")
    Call<ApiResponse<FeedbackDealRank>> getFeedbackDealRank(@Path("orderField") String order, @QueryMap Map<String, String> options);

    @GET("/bizapi/feedbackanalyse")
    Call<ApiResponse<FeedbackAnalyse>> getFeedbackAnalyse(@Query("poiid") String poiid);

    /**
     * The id is sent as the feedbackid query value.
     */
    @GET("/bizapi/feedbackdetail")
    Call<ApiResponse<EvaluationDetail>> getEvaluationDetail(@Query("feedbackid") String id);
}
