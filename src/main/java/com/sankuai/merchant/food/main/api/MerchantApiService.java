/*
 * Declares the HTTP endpoints the merchant app calls, using Retrofit-style annotations. Each
 * method returns a Call whose body is parsed as an ApiResponse wrapping the declared model type.
 * GET methods pass their arguments as query parameters, query maps or path segments, and POST
 * methods send form-encoded fields. Some paths are declared more than once: /bizapi/poilist is
 * read as either Bizlogin or PoiListInfo, and /bizapi/bizverifyinfo is read with or without a
 * poiid. The dealmanage endpoints take productId and dealType beside their own arguments. The
 * IdentityHashMap in addDisableDate can hold equal key texts as separate entries when they are
 * distinct String objects.
 */
package com.sankuai.merchant.food.main.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.merchant.model.NextPay;
import com.sankuai.merchant.food.network.model.PaymentNoticeInfo;
import com.sankuai.merchant.food.deal.data.AddDisableDate;
import com.sankuai.merchant.food.deal.data.DealInfo;
import com.sankuai.merchant.deal.data.DelUnavaiResult;
import com.sankuai.merchant.deal.data.DeleteDealResult;
import com.sankuai.merchant.food.deal.data.FoodDealDetail;
import com.sankuai.merchant.food.homepage.data.PoiListInfo;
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
import com.sankuai.merchant.food.network.model.Coupon;
import com.sankuai.merchant.food.network.model.DPEntrance;
import com.sankuai.merchant.food.network.model.DailyConsume;
import com.sankuai.meituan.merchant.model.DataCenter;
import com.sankuai.meituan.merchant.model.Deal;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;
import com.sankuai.merchant.food.network.model.FinancialOverviewInfo;
import com.sankuai.merchant.food.network.model.Menu;
import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.merchant.food.network.model.PayBill;
import com.sankuai.merchant.food.network.model.PoiConsume;
import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.merchant.deal.data.ShareInfo;
import com.sankuai.merchant.food.network.model.SolutionSuggest;
import com.sankuai.meituan.merchant.model.SuperVerify;
import com.sankuai.merchant.home.data.TabNotify;
import com.sankuai.meituan.merchant.model.VerifyHistory;
import com.sankuai.meituan.merchant.model.VerifyPromotion;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;
import com.sankuai.meituan.merchant.model.BDInfo;
import com.sankuai.merchant.platform.base.net.model.Bizlogin;
import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.merchant.home.data.PromoteDealInfo;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * 商家端网络接口
 */
@NoProGuard
public interface MerchantApiService {

    /**
     * 获取poi列表
     */
    @GET("/bizapi/poilist")
    Call<ApiResponse<Bizlogin>> getPoiList();

    /**
     * 获取poi列表
     */
    @GET("/bizapi/poilist")
    Call<ApiResponse<PoiListInfo>> getPoiListInfo();

    /**
     * 获取消息
     */
    @GET("/bizapi/tabnotify")
    Call<ApiResponse<TabNotify>> getMsgCount(@Query("filter") String filter);

    /**
     * 下次打款
     */
    @GET("/bizapi/nextpay")
    Call<ApiResponse<List<NextPay>>> getNextPay();

    /**
     * 获取销售额/优惠券核销等详细信息
     */
    @GET("/bizapi/bizverifyinfo")
    Call<ApiResponse<PoiConsume>> getPoiConsume(@Query("dealid") String dealId);

    /**
     * 获取指定门店销售额/优惠券核销等详细信息
     */
    @GET("/bizapi/bizverifyinfo")
    Call<ApiResponse<PoiConsume>> getPoiConsume(@Query("dealid") String dealId, @Query("poiid") String poiId);

    /**
     * 获取团购的在线状态
     */
    @GET("/bizapi/dealinfo")
    Call<ApiResponse<List<Deal>>> getDealList(@Query("offset") int offset, @Query("limit") int limit);

    /**
     * 查询结算信息
     */
    @GET("/bizapi/paytype")
    Call<ApiResponse<PaymentNoticeInfo>> getPaymentNotice();

    /**
     * 查询银行提示数量
     */
    @GET("/bizapi/bankcount")
    Call<ApiResponse<BankNoticeInfo>> getBankCount();

    /**
     * 查询券信息
     */
    @GET("/bizapi/couponinfo")
    Call<ApiResponse<Coupon>> getCouponInfo(@Query("code") String code, @Query("poiid") String poiid);

    /**
     * 获取优惠券列表
     */
    @GET("/bizapi/listcoupon/v2")
    Call<ApiResponse<VerifyHistory>> getCouponList(@QueryMap Map<String, String> map);

    /**
     * 获取每日消费情况
     */
    @GET("/bizapi/listcoupon")
    Call<ApiResponse<List<DailyConsume>>> getDailyConsume(@QueryMap Map<String, String> map);

    /**
     * 提交验证
     */
    @FormUrlEncoded
    @POST("/bizapi/superverify")
    Call<ApiResponse<SuperVerify>> postVerify(@FieldMap Map<String, String> map);

    /**
     * 取消验证
     */
    @FormUrlEncoded
    @POST("/bizapi/cancelverify")
    Call<ApiResponse<CancelVerifyResult>> cancelVerify(@Field("code") String code, @Field("poiid") String poiid);

    /**
     * 获取推广团购列表
     */
    @GET("/bizapi/promotstripe")
    Call<ApiResponse<List<PromoteDealInfo>>> getPromoteDealInfo(@Query("type") String type);

    /**
     * 获取 BD 信息
     */
    @GET("/bizapi/bdinfo")
    Call<ApiResponse<BDInfo>> getBDInfo(@Query("dealid") int dealid);

    /**
     * 获取账单详情
     */
    @GET("/bizapi/paybill")
    Call<ApiResponse<PayBill>> getPayBill(@Query("billid") int billid);

    /**
     * 获取弹窗信息
     */
    @GET("/bizapi/popup")
    Call<ApiResponse<AlertMessage>> getAlertMessage();

    /**
     * 获取团购详情列表
     */
    @GET("/api/dealmanage/list/v3")
    Call<ApiResponse<List<FoodDealDetail>>> getDealDetail(@QueryMap Map<String, String> map);

    /**
     * API 获取团购信息
     */
    @GET("/api/dealmanage/dealinfobyfilter")
    Call<ApiResponse<DealInfo>> getDealInfo(@QueryMap Map<String, String> map , @Query("productId") int productId , @Query("dealType") int dealType);

    /**
     * API 申请上线
     *
     * @param dealId        团购ID
     * @param dealBeginTime 开启时间
     * @param isRealTime    是否立即上线
     * @param productId 产品ID
     * @param dealType 团购类型
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/applyconfirm")
    Call<ApiResponse<ApplyConfirm>> applyConfirm(@Field("dealid") String dealId, @Field("dealBeginTime") String dealBeginTime,
                                                 @Field("isRealTime") int isRealTime, @Field("productId") int productId , @Field("dealType") int dealType);

    /**
     * API 自动延期
     *
     * @param productId 产品ID
     * @param dealType 团购类型
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/autoextendapply")
    Call<ApiResponse<AutoExtendApply>> autoExtendApply(@Field("dealid") String dealId, @Field("autoextend") String autoextend ,
                                                       @Field("productId") int productId , @Field("dealType") int dealType);

    /**
     * 获取解决方案和建议
     */
    @GET("/bizapi/solutionandsuggest")
    Call<ApiResponse<SolutionSuggest>> getSolutionSuggest(@Query("cityId") int cityId, @Query("typeId") int typeId);

    /**
     * 延期结束时间推迟
     *
     * @param productId 产品ID
     * @param dealType 团购类型
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/extendapply")
    Call<ApiResponse<AutoExtend>> dealExtend(@Field("dealid") String dealId, @Field("newendtime") String newendtime ,
                                             @Field("productId") int productId , @Field("dealType") int dealType);

    /**
     * 已下线团购重新上线
     *
     * @param productId 产品ID
     * @param dealType 团购类型
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/backonlinedeal")
    Call<ApiResponse<BackOnlineResult>> dealBackOnline(@Field("dealid") int dealId , @Field("productId") int productId , @Field("dealType") int dealType);

    /**
     * Sends the order id as a long query parameter named orderid, written in its decimal form, and
     * reads the reply as VerifyPromotion; unlike most ids here it is not an int.
     */
    @GET("/bizapi/iscampaign")
    Call<ApiResponse<VerifyPromotion>> getVerifyPromotion(@Query("orderid") long orderid);

    /**
     * 添加不可使用日期
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/addunavailabledate")
    Call<ApiResponse<AddDisableDate>> addDisableDate(@FieldMap IdentityHashMap<String, Object> productMap,
                                                     @Field("productId") int productId , @Field("dealType") int dealType);

    /**
     * 删除不可使用日期
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/delunavailabledate")
    Call<ApiResponse<DelUnavaiResult>> deleteDisableDate(@Field("dealid") String dealId, @Field("startDate") String startDate,
                                                         @Field("endDate") String endDate , @Field("productId") int productId , @Field("dealType") int dealType);

    /**
     * 获取分享信息
     */
    @GET("/api/dealmanage/dealshareinfo")
    Call<ApiResponse<ShareInfo>> getShareInfo(@Query("dealid") int dealId ,@Query("productId") int productId , @Query("dealType") int dealType);

    /**
     * 删除团购
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/deletedeal")
    Call<ApiResponse<DeleteDealResult>> deleteDeal(@Field("productId") String productId);

    /**
     * 查询门店数据中心数据
     */
    @GET("/bizapi/datacenter/poi/{poiId}")
    Call<ApiResponse<DataCenter>> getBusinessDataWithPoi(@Path("poiId") String poiId);

    /**
     * Reads the same DataCenter model as getBusinessDataWithPoi, but from the base path with no
     * poi segment and no parameters.
     */
    @GET("/bizapi/datacenter")
    Call<ApiResponse<DataCenter>> getBusinessData();

    /**
     * API获得分类和商圈
     */
    @GET("/bizapi/loccatelist/{poiId}")
    Call<ApiResponse<DistrictAndCategory>> getDistrictAndCategory(@Path("poiId") int poiId);

    /**
     * API获得数据中心
     */
    @GET("/bizapi/appdatacenter/{poiId}/{type}/{cityId}/{bAreaId}/{classId}/{categoryId}/{typeId}")
    Call<ApiResponse<NearPoi>> getNearPoi(@Path("poiId") int poiId, @Path("type") int type, @Path("cityId") int cityId,
                                          @Path("bAreaId") int bAreaId, @Path("classId") int classId, @Path("categoryId") int categoryId,
                                          @Path("typeId") int typeId);

    /**
     * API获得财务概览信息
     */
    @GET("/bizapi/financesummary")
    Call<ApiResponse<FinancialOverviewInfo>> getFinancialOverviewInfo();

    /**
     * API获得广告宣传信息
     */
    @GET("/bizapi/promotdeal")
    Call<ApiResponse<List<Advertise>>> getAdvertiseInfo();

    /**
     * 获取子配置
     */
    @GET("/bizapi/subconfig")
    Call<ApiResponse<List<Menu>>> getSubConfig(@Query("keyword") String keyword);

    /**
     * 获取标记是否是自主结算的商家
     */
    @GET("/bizapi/isselfdeal")
    Call<ApiResponse<SelfAutoBillInfo>> isSelfDeal();

    /**
     * 获取是否展示 AM SDK
     */
    @GET("/bizapi/showamsdk")
    Call<ApiResponse<JsonObject>> getShowAm();

    /**
     * 获取入口信息
     */
    @GET("/bizapi/showdianping")
    Call<ApiResponse<DPEntrance>> getDPEntrance();

    /**
     * 获取热门和推广排行
     */
    @GET("/bizapi/hotandpromoterank")
    Call<ApiResponse<PromoteTop>> getPromoteTop(@Query("cityId") int cityId, @Query("typeId") int typeId);

    /**
     * 获取城市分类
     */
    @GET("/bizapi/citycategorylist")
    Call<ApiResponse<List<CityCategory>>> getCityCategoryList();

    /**
     * 获取城市商圈
     */
    @GET("/bizapi/citypoilist")
    Call<ApiResponse<List<CityPoi>>> getCityPoiList();

}
