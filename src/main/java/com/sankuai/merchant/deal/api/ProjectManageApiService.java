/*
 * Declares the HTTP contract for managing deals: taking a deal offline and cancelling or reselling
 * it, listing and detailing deals, tab badge counts, BD and share info, unavailable dates, order
 * confirmation, extension, deletion and bringing a deal back online. Each method only builds a
 * Call, and nothing is sent until a caller runs it, as ApplyOfflineActivity does by handing the
 * Call from postApplyOffline to a MerchantRequest with success and error listeners. Every POST
 * method is marked FormUrlEncoded, so its @Field and @FieldMap arguments go out as a form body,
 * while GET methods put their @Query and @QueryMap values in the URL. Replies arrive wrapped in
 * ApiResponse, typed as the data class each screen expects, or as a raw JsonObject for the two md
 * offline endpoints.
 */
package com.sankuai.merchant.deal.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.merchant.deal.data.AddDisableDate;
import com.sankuai.merchant.deal.data.ApplyConfirm;
import com.sankuai.merchant.deal.data.AutoExtend;
import com.sankuai.merchant.deal.data.AutoExtendApply;
import com.sankuai.meituan.merchant.model.BDInfo;
import com.sankuai.merchant.deal.data.BackOnlineResult;
import com.sankuai.merchant.deal.data.Bluehint;
import com.sankuai.merchant.deal.data.CheckPartnerInfo;
import com.sankuai.merchant.deal.data.CornerInfo;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.merchant.deal.data.DelUnavaiResult;
import com.sankuai.merchant.deal.data.DeleteDealResult;
import com.sankuai.merchant.deal.data.FoodDealDetail;
import com.sankuai.merchant.deal.data.NeedPromise;
import com.sankuai.merchant.deal.data.OpenPermissionInfo;
import com.sankuai.merchant.deal.data.ShareInfo;
import com.sankuai.merchant.deal.data.SmartDialogInfo;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameter names on the wire are not uniform, so renaming an annotation value changes what the
 * server receives: the web deal id goes out as webDealId on the offline endpoints but as dealid in
 * deleteDisableDate, applyConfirm, dealExtend and autoExtendApply, and dealBackOnline sends
 * lowercase productid and dealtype where the others send productId and dealType. addDisableDate
 * takes an IdentityHashMap because that map compares keys by reference, so callers can put several
 * entries with equal key text that an ordinary Map would merge, and each becomes its own form
 * field. getDealInfo adds explicit productId and dealType queries to whatever its QueryMap holds.
 */
public interface ProjectManageApiService {

    /**
     * 团单申请下线
     *
     * @param webDealId      团单id
     * @param productId      产品id
     * @param dealType       团单类型
     * @param keepReceive    是否继续接单
     * @param reasonKey      下线原因key
     * @param reasonDetail   下线原因text
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/offline/apply")
    Call<ApiResponse<String>> postApplyOffline(@Field("webDealId") String webDealId,
                                               @Field("productId") String productId,
                                               @Field("dealType") int dealType,
                                               @Field("keepReceive") int keepReceive,
                                               @Field("reasonKey") String reasonKey,
                                               @Field("reasonDetail") String reasonDetail);

    /**
     * 团单下线重新销售
     *
     * @param webDealId 团单id
     * @param productId 产品id
     * @param dealType  团单类型
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/offline/renew/sell")
    Call<ApiResponse<String>> postReSell(@Field("webDealId") String webDealId,
                                         @Field("productId") String productId,
                                         @Field("dealType") int dealType);

    /**
     * 团单下线取消申请
     *
     * @param webDealId 团单id
     * @param productId 产品id
     * @param dealType  团单类型
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/offline/cancel")
    Call<ApiResponse<String>> postCancelOffline(@Field("webDealId") String webDealId,
                                                @Field("productId") String productId,
                                                @Field("dealType") int dealType);

    /**
     * 团单md申请下线
     *
     * @param webDealId 团单id
     * @param productId 产品id
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/offline/md/apply")
    Call<ApiResponse<JsonObject>> postMDApplyOffline(@Field("webDealId") String webDealId,
                                                     @Field("productId") String productId);


    /**
     * 团单md下线取消申请
     *
     * @param webDealId 团单id
     * @param productId 产品id
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/offline/md/cancel")
    Call<ApiResponse<JsonObject>> postMDCancelOffline(@Field("webDealId") String webDealId,
                                                      @Field("productId") String productId);

    /**
     * 团单列表页
     */
    @GET("/api/dealmanage/list/part")
    Call<ApiResponse<List<FoodDealDetail>>> getDealDetail(@QueryMap Map<String, String> params);

    /**
     * 品团管理：团单详情
     */
    @GET("/api/dealmanage/dealinfobyfilter")
    Call<ApiResponse<DealInfo>> getDealInfo(@QueryMap Map<String, String> params, @Query("productId") String productId, @Query("dealType") int dealType);


    /**
     * 商家tab角标数量
     */
    @GET("/api/dealmanage/product/count")
    Call<ApiResponse<CornerInfo>> getTabConerInfoByType(@Query("productType") int productType);

    /**
     * 品团管理：查询团单BD
     */
    @GET("/api/dealmanage/bdinfo")
    Call<ApiResponse<BDInfo>> getBDInfo(@Query("dealid") String dealid);


    /**
     * 品团管理：返回分享信息
     */
    @GET("/api/dealmanage/dealshareinfo")
    Call<ApiResponse<ShareInfo>> getShareInfo(@Query("dealid") String dealid, @Query("productId") String productId, @Query("dealType") int dealType);

    /**
     * 品团管理：检查广告推广团单
     */
    @GET("/api/ad/promotdeal")
    Call<ApiResponse<List<Advertise>>> getAdvertiseInfo();

    /**
     * 品团管理：获取是否需要承诺书
     */
    @GET("/api/dealmanage/needpromise")
    Call<ApiResponse<NeedPromise>> needPromise();

    /**
     * 品团管理：添加不可用日期
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/addunavailabledate")
    Call<ApiResponse<AddDisableDate>> addDisableDate(@FieldMap IdentityHashMap<String, String> params, @Field("productId") String productId, @Field("dealType") int dealType);

    /**
     * 删除不可用日期
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/delunavailabledate")
    Call<ApiResponse<DelUnavaiResult>> deleteDisableDate(@Field("dealid") String webDealId, @Field("startDate") String startDate, @Field("endDate") String endDate, @Field("productId") String productId, @Field("dealType") int dealType);

    /**
     * 品团管理：校验团单权限
     */
    @GET("/api/dealmanage/sh/open")
    Call<ApiResponse<OpenPermissionInfo>> getPermissionCreatOrOpen(@Query("productType") int productType);

    /**
     * 品团管理：提交确认接单
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/applyconfirm")
    Call<ApiResponse<ApplyConfirm>> applyConfirm(@Field("dealid") String webDealId, @Field("dealBeginTime") String dealBeginTime, @Field("isRealTime") int isRealTime, @Field("productId") String productId, @Field("dealType") int dealType);

    /**
     * 品团管理：请求泡蓝字
     */
    @GET("/api/dealmanage/smartrecommend/bluehint")
    Call<ApiResponse<Bluehint>> getBluehint(@Query("productType") int productType);

    /**
     * 品团管理：智能推荐弹窗信息
     */
    @GET("/api/dealmanage/smartrecommend/dialog")
    Call<ApiResponse<SmartDialogInfo>> getSmartDialogInfo(@Query("productType") int productType);

    /**
     * 品团管理：查询是否是新商家
     */
    @GET("/api/dealmanage/partner/new/check")
    Call<ApiResponse<CheckPartnerInfo>> getNewCheck(@Query("productType") int productType);

    /**
     * 延长单个团单:webdealId,新结束时间
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/extendapply")
    Call<ApiResponse<AutoExtend>> dealExtend(@Field("dealid") String webDealId, @Field("newendtime") String newEndTime, @Field("productId") String productId, @Field("dealType") int dealType);

    /**
     * 到期自动续单
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/autoextendapply")
    Call<ApiResponse<AutoExtendApply>> autoExtendApply(@Field("dealid") String webDealId, @Field("autoextend") String autoExtend, @Field("productId") String productId, @Field("dealType") int dealType);

    /**
     * 删除团单:productId
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/deletedeal")
    Call<ApiResponse<DeleteDealResult>> deleteDeal(@Field("productId") String pId);

    /**
     * 团单重新上线
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/backonlinedeal")
    Call<ApiResponse<BackOnlineResult>> dealBackOnline(@Field("dealid") String dealid, @Field("productid") String productid, @Field("dealtype") int dealtype);
}
