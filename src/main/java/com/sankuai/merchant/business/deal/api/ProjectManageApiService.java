/*
 * Declares the Retrofit endpoints for managing deals: applying to take a deal offline, cancelling
 * that, re-selling, smart-recommendation hints and dialogs, deal lists and details, partner and
 * permission checks, extension and unavailable-date changes, and promoted ads. Each method only
 * returns a Call wrapping an ApiResponse. Loaders such as ApplyOfflineLoader get the service from
 * MainDataProvider and execute the call, so nothing is sent before that. POST methods are
 * form-encoded, so each @Field becomes a form parameter named by its annotation, not by the Java
 * parameter.
 */
package com.sankuai.merchant.business.deal.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.merchant.business.deal.data.AutoExtend;
import com.sankuai.merchant.business.deal.data.DealInfo;
import com.sankuai.merchant.deal.data.AddDisableDate;
import com.sankuai.merchant.deal.data.ApplyConfirm;
import com.sankuai.merchant.deal.data.AutoExtendApply;
import com.sankuai.merchant.deal.data.Bluehint;
import com.sankuai.merchant.deal.data.DelUnavaiResult;
import com.sankuai.merchant.business.deal.data.CheckPartnerInfo;
import com.sankuai.merchant.business.deal.data.FoodDealDetail;
import com.sankuai.merchant.business.deal.data.OpenPermissionInfo;
import com.sankuai.merchant.deal.data.SmartDialogInfo;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public interface ProjectManageApiService {
    /**
     * The Java parameter dealId is sent as webDealId. keepReceive and the reason pair come from
     * the offline form in ApplyOfflineActivity, where reasonDetail is filled only for the "other"
     * reason.
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/offline/apply")
    Call<ApiResponse<String>> postApplyOffline(@Field("webDealId")int dealId, @Field("productId")int productId, @Field("dealType")int dealType,
                              @Field("keepReceive")int keepReceive, @Field("reasonKey")String reasonKey, @Field("reasonDetail")String reasonDetail);

    /**
     * Sends the same three identifier fields as postApplyOffline, with no reason fields;
     * OfflineCancelLoader is the caller.
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/offline/cancel")
    Call<ApiResponse<String>> postCancelOffline(@Field("webDealId")int dealId, @Field("productId")int productId, @Field("dealType")int dealType);

    /**
     * Sends the same webDealId, productId and dealType fields as the cancel request; ReSellLoader
     * is the caller.
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/offline/renew/sell")
    Call<ApiResponse<String>> postReSell(@Field("webDealId")int dealId, @Field("productId")int productId, @Field("dealType")int dealType);

    @GET("/api/dealmanage/smartrecommend/bluehint")
    Call<ApiResponse<Bluehint>> getBluehint(@Query("productType")int productType);

    @GET("/api/dealmanage/smartrecommend/dialog")
    Call<ApiResponse<SmartDialogInfo>> getSmartDialogInfo(@Query("productType")int productType);

    /**
     * Every query parameter comes from the caller's map, so the server receives exactly the keys
     * that map holds.
     */
    @GET("/api/dealmanage/list/part")
    Call<ApiResponse<List<FoodDealDetail>>> getDealDetail(@QueryMap Map<String, String> params);

    @GET("/api/dealmanage/partner/new/check")
    Call<ApiResponse<CheckPartnerInfo>> getNewCheck(@Query("productType")int productType);

    @GET("/api/dealmanage/sh/open")
    Call<ApiResponse<OpenPermissionInfo>> getPermissionCreatOrOpen(@Query("productType")int productType);

    /**
     * The md variants send only webDealId and productId, with no dealType, and parse the body as a
     * raw JsonObject instead of a String.
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/offline/md/apply")
    Call<ApiResponse<JsonObject>> postMDApplyOffline(@Field("webDealId")int dealId, @Field("productId")int productId);

    @FormUrlEncoded
    @POST("/api/dealmanage/offline/md/cancel")
    Call<ApiResponse<JsonObject>> postMDCancelOffline(@Field("webDealId")int dealId, @Field("productId")int productId);

    /**
     * The map's entries are sent alongside the fixed productId and dealType query parameters.
     */
    @GET("/api/dealmanage/dealinfobyfilter")
    Call<ApiResponse<DealInfo>> getDealInfo(@QueryMap Map<String, String> params, @Query("productId") int productId, @Query("dealType") int dealType);

    /**
     * Unlike the offline requests, the deal id here is a String sent as lowercase dealid, and the
     * new end time is passed as text already formatted by the caller.
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/extendapply")
    Call<ApiResponse<AutoExtend>> dealExtend(@Field("dealid") String dealId, @Field("newendtime") String newEndTime, @Field("productId") int productId, @Field("dealType") int dealType);

    /**
     * IdentityHashMap compares keys by reference, so two distinct String objects with the same
     * text can both be entries, which lets this form carry one field name more than once.
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/addunavailabledate")
    Call<ApiResponse<AddDisableDate>> addDisableDate(@FieldMap IdentityHashMap<String, String> params, @Field("productId") int productId, @Field("dealType") int dealType);

    /**
     * The date range to remove is given as two text fields, startDate and endDate, next to the
     * lowercase dealid.
     */
    @FormUrlEncoded
    @POST("/api/dealmanage/delunavailabledate")
    Call<ApiResponse<DelUnavaiResult>> deleteDisableDate(@Field("dealid") String dealId, @Field("startDate") String startDate, @Field("endDate") String endDate, @Field("productId") int productId, @Field("dealType") int dealType);

    @FormUrlEncoded
    @POST("/api/dealmanage/applyconfirm")
    Call<ApiResponse<ApplyConfirm>> applyConfirm(@Field("dealid") String dealId, @Field("dealBeginTime") String dealBeginTime, @Field("isRealTime") int isRealTime, @Field("productId") int productId, @Field("dealType") int dealType);

    @FormUrlEncoded
    @POST("/api/dealmanage/autoextendapply")
    Call<ApiResponse<AutoExtendApply>> autoExtendApply(@Field("dealid") String dealId, @Field("autoextend") String autoExtend, @Field("productId") int productId, @Field("dealType") int dealType);

    /**
     * Takes no parameters and returns a list of Advertise entries.
     */
    @GET("/api/ad/promotdeal")
    Call<ApiResponse<List<Advertise>>> getAdvertiseInfo();
}
