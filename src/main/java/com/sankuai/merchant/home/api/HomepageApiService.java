package com.sankuai.merchant.home.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.merchant.home.bzresource.data.BzBannerData;
import com.sankuai.merchant.home.bzresource.data.CaterMenuData;
import com.sankuai.merchant.home.bzresource.data.CommodMenuData;
import com.sankuai.merchant.home.bzresource.data.MarketingV2Data;
import com.sankuai.merchant.home.bzresource.data.PolicyMenusData;
import com.sankuai.merchant.home.data.AccountCancelStatusModel;
import com.sankuai.merchant.home.data.CityPoi;
import com.sankuai.merchant.home.data.EmpList;
import com.sankuai.merchant.home.data.LaunchAdsInfo;
import com.sankuai.merchant.business.setting.data.SettingModel;
import com.sankuai.merchant.home.data.VoiceCallPushBaseModel;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.merchant.home.message.data.SalesmanBean;
import com.sankuai.merchant.home.model.AllMenu;
import com.sankuai.merchant.home.model.BusinessNewMenu;
import com.sankuai.merchant.home.model.DealInfoModel;
import com.sankuai.merchant.home.model.DialectModel;
import com.sankuai.merchant.home.model.DoOrderResultModel;
import com.sankuai.merchant.home.model.HomeModuleIndex;
import com.sankuai.merchant.home.model.HomeRos;
import com.sankuai.merchant.home.model.HomeVoiceIdDataModel;
import com.sankuai.merchant.home.model.KPVoiceStatus;
import com.sankuai.merchant.home.model.MerchantBadgesModel;
import com.sankuai.merchant.home.model.StoreSettleData;
import com.sankuai.merchant.home.model.OperateTabList;
import com.sankuai.merchant.home.model.OrderModelV2;
import com.sankuai.merchant.home.model.NewCommentModel;
import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.home.model.PromoteBizModel;
import com.sankuai.merchant.home.model.QuickPositionAnchorModel;
import com.sankuai.merchant.home.model.ResourceModel;
import com.sankuai.merchant.home.bzresource.data.AdvanceBzData;
import com.sankuai.merchant.home.bzresource.data.BzFuncData;
import com.sankuai.merchant.home.data.HomepageAdvertise;
import com.sankuai.merchant.home.model.HomeCardModel;
import com.sankuai.merchant.home.model.MyPromotionModel;
import com.sankuai.merchant.home.model.NotificationModel;
import com.sankuai.merchant.home.model.OperatingDataModel;
import com.sankuai.merchant.home.model.PromoteCenterModel;
import com.sankuai.merchant.home.model.SettleStatusModel;
import com.sankuai.merchant.home.model.TodoCountModel;
import com.sankuai.merchant.home.model.VerifyModuleItem;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keep stops the shrinker from removing or renaming this interface, which the HTTP client reads
 * through reflection.
 */
@Keep
public interface HomepageApiService {

    /**
     * Interface fields are implicitly public static final.
     */
    String ECOM_RELEASE_URL = "https://ecom.example";
    String MEISHI_RELEASE_URL = "https://emeishi.example";

    /**
     * FormUrlEncoded is required for the Field parameters. botId and accountId are primitives, so
     * they always carry a value, while poiId is a nullable Long.
     */
    @FormUrlEncoded
    @POST("/gw/bot/auth")
    Call<TuanTuanAuthResponse> getBotAuth(@Field("botId") long botId,
                                          @Field("accountId") long accountId,
                                          @Field("poiId") Long poiId);

    /**
     * The response body is an untyped HashMap, so callers read the switch by key.
     */
    @GET("/api/homepage/v4/voiceSwitch")
    Call<ApiResponse<HashMap>> getVoiceSwitchEnable(@Query("poiId") long poiId,
                                                    @Query("pushtoken") String pushToken);

    /**
     * Every query parameter comes from the caller's map, and the keys are sent exactly as given.
     */
    @GET("/gateway-proxy/homepage/v5/getPoiList")
    Call<ApiResponse<PoiList>> getPoiList(@QueryMap Map<String, String> params);


    /**
     * accountId is an int here, unlike the long accountId in getBotAuth.
     */
    @GET("/gateway-proxy/operatingData/tabV2")
    Call<ApiResponse<OperateTabList>> getOperatorTabs(@Query("poiId") long poiId,
                                                      @Query("initialized") int initialized,
                                                      @Query("appVersion") String appVersion,
                                                      @Query("accountId") int accountId);

    @GET("/api/message/getKpVoice")
    Call<ApiResponse<KPVoiceStatus>> getKPVoiceStatus(@Query("poiId") String poiId, @Query("token") String token);


    /**
     * The parameter names differ from the wire keys: poiId is sent as poiIdStr, poiType as
     * category_type, and scrollList as names.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/resource-location/getBadges")
    Call<ApiResponse<MerchantBadgesModel>> getBadges(@Field("poiIdStr") String poiId,
                                                     @Field("category_type") int poiType,
                                                     @Field("names") String scrollList);


    /**
     * The on/off flag is a String sent under the key set, not a boolean.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/token/savePushSetting")
    Call<ApiResponse<Object>> savePushSetting(@Field("token") String token,
                                              @Field("type") String type,
                                              @Field("set") String isOpen);

    @GET("/gateway-proxy/token/getPushSetting")
    Call<ApiResponse<List<SettingModel>>> getPushSetting(@Query("token")String token,
                                                         @Query("type") String type);

    /**
     * voiceIds is a single string, so any joining of several ids is left to the caller.
     */
    @GET("/gateway-proxy/IOrderVoiceService/getOrdersV2")
    Call<ApiResponse<List<HomeVoiceIdDataModel>>> getDataByVoiceId(@Query("voiceIds")
                                                                 String voiceIds, @Query("poiId")
                                                                 String poiId);
    @FormUrlEncoded
    @POST("/api/order/v2/doOrder")
    Call<ApiResponse<DoOrderResultModel>> doOrder(@Field("bizId") int bizId,
                                                  @Field("orderId") String orderId,
                                                  @Field("opKey") String opKey);

    /**
     * The boolean goes on the wire as the text true or false.
     */
    @GET("/gateway-proxy/TOrderCenterApiServiceV3/getTodoOrdersV2")
    Call<ApiResponse<OrderModelV2>> getTodoOrders(@Query("poiId") String poiId,
                                                  @Query("sharkPushAlive") boolean sharkPushAlive);

    /**
     * Each map value is form-encoded from its string form.
     */
    @FormUrlEncoded
    @POST("/emis/gw/TAccountCancel/getAccountCancelStatus")
    Call<ApiResponse<AccountCancelStatusModel>> queryAccountCancelStatus(@FieldMap Map<String, Object> params);

    @GET("/gw/aichat/VoiceChatService/queryVoiceCallPush")
    Call<ApiResponse<VoiceCallPushBaseModel>>  requestQueryVoiceCallPush();

    /**
     * 方言类型数据
     */
    @GET("/gateway-proxy/message/dialectlist/v2")
    Call<ApiResponse<List<DialectModel>>> getDialectList();

    /**
     * 我的通商人员ID查询
     */
    @GET("/gateway-proxy/consult/myEmpList")
    Call<ApiResponse<EmpList>> getBusinessManList(@Query("poiIdStr") String poiId);

    @GET("/gateway-proxy/consult/poiList")
    Call<ApiResponse<List<CityPoi>>> getBusinessManPoiList();

    @GET("/gateway-proxy/consult/getEmpList")
    Call<ApiResponse<SalesmanBean>> getSalesman(@Query("dxIds") String dxIds);

    /**
     * Takes three separate poi ids, each under its own query key.
     */
    @GET("/gateway-proxy/exposure/v2/redPointStr")
    Call<ApiResponse<MerchantBadgesModel>> getRedPoint(@Query("shopPoiId") String shopPoiId, @Query("feedBackPoiId") String feedBackPoiId, @Query("marketingPoiId") String marketingPoiId);

    /** Tells the server the marketing tab was opened, which clears its red point. */
    @POST("/gateway-proxy/exposure/v2/marketingTabClick")
    Call<ApiResponse<Object>> reportMarketingTabClick();

    /** The settle guide card of the store operation page: its text and where its button leads. */
    @GET("/gateway-proxy/settle/guide")
    Call<ApiResponse<StoreSettleData>> getSettleGuide();

    /** Records the account's answer on the settle guide (type 1: it already has a store to claim). */
    @FormUrlEncoded
    @POST("/gateway-proxy/settle/guide/mark")
    Call<ApiResponse<Object>> postMarkSettleGuide(@Field("type") int type, @Field("accountId") int accountId);
    /**
     * 在线聊推送接口
     */
    @GET("/gateway-proxy/consult/pubNotify")
    Call<ApiResponse<Boolean>> pubNotify(@Query("empId") int empId, @Query("name") String poiId);

    /**
     * 服务端上报在线聊解决状态
     *
     * @param empId             人员ID
     * @param questionMessageId 问题消息ID
     * @param questionId        问题ID
     * @param solveStatus       解决状态
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/consult/reportSolveStatus")
    Call<ApiResponse<Boolean>> reportSolveStatus(@Field("empId") int empId, @Field("questionMessageId") long questionMessageId, @Field("questionId") int questionId, @Field("solveStatus") int solveStatus);

    /**
     * poiId is a long here, while several other endpoints take it as a String.
     */
    @GET("/gateway-proxy/kdb/getLaunchScreenAds")
    Call<ApiResponse<List<LaunchAdsInfo>>> getLaunchScreenAds(@Query("poiId") long poiId);

    /**
     * 上报广告
     */
    @GET("/gateway-proxy/kdb/ads/report")
    Call<ApiResponse<Object>> reportAds(@Query("entryKey") String entryKey, @Query("id") long id);

    /**
     * The modules a native home page shows, in order: the page is chosen by belong (2 is the
     * resource tab), the layout by the shop's config key.
     */
    @GET("/gateway-proxy/homepage/moduleConfig")
    Call<ApiResponse<List<HomeModuleIndex>>> getModuleConfig(@Query("key") String key,
                                                             @Query("belong") int belong,
                                                             @Query("version") int version);

    /** The message tab of the current shop: fixed entries, ranked categories, messages and account managers. */
    @GET("/api/message/v4/msgWithAm")
    Call<ApiResponse<MessageWithAM>> getMessageWithAmV4(@QueryMap Map<String, String> params);

    /** The banners of the resource tab for the shop. */
    @GET("/gateway-proxy/resource-location/bzBanners")
    Call<ApiResponse<BzBannerData>> getBzBanners(@Query("poiId") int poiId);

    /** The catering menu card of the resource tab, count items at most. */
    @GET("/gateway-proxy/resource-location/caterMenus")
    Call<ApiResponse<CaterMenuData>> getCaterDatas(@Query("count") int count);

    /** The commodity menu card of the resource tab, count items at most. */
    @GET("/gateway-proxy/resource-location/commodMenus")
    Call<ApiResponse<CommodMenuData>> getCommodMenus(@Query("count") int count);

    /** The marketing card of the resource tab, count items at most. */
    @GET("/gateway-proxy/resource-location/marketing/v2")
    Call<ApiResponse<MarketingV2Data>> getMarketingDatas(@Query("count") int count);

    /** The policy and law card of the resource tab, count items at most. */
    @GET("/gateway-proxy/resource-location/policyMenus")
    Call<ApiResponse<PolicyMenusData>> getLawData(@Query("count") int count);

    /** Every business menu, by category (the all-business page); the map carries the shop. */
    @GET("/gateway-proxy/homepage/v6/allMenus")
    Call<ApiResponse<List<AllMenu>>> getAllMenus(@QueryMap Map<String, Object> params);

    /** The business menus of the home page; the map carries the shop. */
    @GET("/gateway-proxy/homepage/v6/commonMenu")
    Call<ApiResponse<BusinessNewMenu>> getCommonMenuV6(@QueryMap Map<String, Object> params);

    /** The anchors of the home page's quick position bar for the shop. */
    @GET("/gateway-proxy/homepage/anchorList")
    Call<ApiResponse<List<QuickPositionAnchorModel>>> getAnchorModelList(@Query("poiId") long poiId);

    /** The promoted business card of the shop. */
    @GET("/gateway-proxy/homepage/promoteBiz")
    Call<ApiResponse<PromoteBizModel>> getPromoteBizData(@Query("poiId") int poiId);

    /** The newest feedback of the shop. */
    @GET("/gateway-proxy/homepage/feedback/list")
    Call<ApiResponse<NewCommentModel>> getFeedbackList(@Query("poiId") long poiId);

    /** Marks the shop's feedback read. */
    @POST("/gateway-proxy/homepage/feedback/clear")
    Call<ApiResponse<Object>> clearFeedback(@Query("poiId") long poiId);

    /** The deal card of the shop. */
    @GET("/gateway-proxy/homepage/dealInfo")
    Call<ApiResponse<DealInfoModel>> getDealInfo(@Query("poiId") String poiId);

    /** The resources of one resource position (type) for the business line. */
    @GET("/gateway-proxy/resource-location/getResource")
    Call<ApiResponse<List<ResourceModel>>> getResource(@Query("type") int type, @Query("bizLine") String bizLine);

    /** The shop's ROS score card. */
    @GET("/gateway-proxy/homepage/ros")
    Call<ApiResponse<HomeRos>> getRosData(@Query("poiId") long poiId);

    /** The banner's ads for the shop's industry (null for every industry). */
    @GET("/gateway-proxy/homepage/ads")
    Call<ApiResponse<List<HomepageAdvertise>>> getHomeAdds(@Query("industry") String industry);

    /** The promotions the shop runs, for the my-promotion card. */
    @GET("/gateway-proxy/homepage/myPromotion")
    Call<ApiResponse<MyPromotionModel>> getMyPromotion(@Query("shopId") int shopId);

    /** The promote center card: the tools and notices of the signed-in account's shops. */
    @GET("/gateway-proxy/homepage/promoteCenter")
    Call<ApiResponse<PromoteCenterModel>> getPromoteCenterData();

    /** Where the shop stands in settling in. */
    @GET("/gateway-proxy/homepage/settleStatus")
    Call<ApiResponse<SettleStatusModel>> getSettleStatus();

    /** The latest orders of the shop for the notice bar; unionId and whether push is on let the server pace it. */
    @GET("/gateway-proxy/homepage/noticeOrders")
    Call<ApiResponse<OrderModelV2>> getNoticeOrders(@Query("poiId") long poiId, @Query("unionId") String unionId,
                                                    @Query("pushEnabled") boolean pushEnabled);

    /** The verify entries (input, scan, receipt, order) the shop has. */
    @GET("/gateway-proxy/homepage/verifyModule/v2")
    Call<ApiResponse<List<VerifyModuleItem>>> getVerifyModuleV2(@Query("poiId") String poiId);

    /** The count of orders waiting for the shop. */
    @GET("/gateway-proxy/homepage/todoCount")
    Call<ApiResponse<TodoCountModel>> getTodoCount(@Query("poiId") String poiId);

    /** A home card's content: typeId names the card (17 recommend, 19 lecture hall). */
    @GET("/gateway-proxy/homepage/card")
    Call<ApiResponse<HomeCardModel>> getCardData(@QueryMap Map<String, String> params, @Query("typeId") int typeId);

    /** The notifications of the tips bar. */
    @GET("/gateway-proxy/homepage/notifications")
    Call<ApiResponse<NotificationModel>> getNotifications(@QueryMap Map<String, String> params);

    /** Marks a notification read. */
    @FormUrlEncoded
    @POST("/gateway-proxy/homepage/notification/mark")
    Call<ApiResponse<Object>> setNotificationMarked(@Field("id") long id);

    /** The business tab's service menus. */
    @GET("/gateway-proxy/resource-location/serviceMenus")
    Call<ApiResponse<BzFuncData>> getserviceMenus(@Query("poiId") int poiId);

    /** The business tab's advanced business entries, count of them. */
    @GET("/gateway-proxy/resource-location/advanceMenus")
    Call<ApiResponse<AdvanceBzData>> getadvanceMenusDatas(@Query("count") int count);

    /** The operating card's data for a date range (0 today, 1 the last day, 2 the last seven days, -1 the saved one). */
    @GET("/gateway-proxy/operatingData/v2")
    Call<ApiResponse<OperatingDataModel>> getOperatingData(@QueryMap Map<String, String> params, @Query("dateType") int dateType);
}
