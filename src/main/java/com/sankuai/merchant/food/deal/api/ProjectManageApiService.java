/*
 * Declares the Retrofit form-encoded POST calls used to cancel or apply for a deal's offline state
 * and to resume selling it. Every call sends the deal id under the field name webDealId together
 * with productId. The three calls without "MD" in their names also send dealType, and
 * postApplyOffline adds keepReceive, reasonKey and reasonDetail.
 */
package com.sankuai.merchant.food.deal.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.merchant.platform.net.ApiResponse;

public interface ProjectManageApiService {

    @POST("/api/dealmanage/offline/cancel")
    @FormUrlEncoded
    Call<ApiResponse<String>> postCancelOffline(@Field("webDealId") int dealId,
                                                @Field("productId") int productId,
                                                @Field("dealType") int dealType);

    @POST("/api/dealmanage/offline/apply")
    @FormUrlEncoded
    Call<ApiResponse<String>> postApplyOffline(@Field("webDealId") int dealId, @Field("productId") int productId,
                                               @Field("dealType") int dealType, @Field("keepReceive") int keepReceive,
                                               @Field("reasonKey") String reasonKey, @Field("reasonDetail") String reasonDetail);

    @POST("/api/dealmanage/offline/renew/sell")
    @FormUrlEncoded
    Call<ApiResponse<String>> postReSell(@Field("webDealId") int dealId, @Field("productId") int productId,
                                         @Field("dealType") int dealType);

    /**
     * The two MD calls send no dealType and wrap a Gson JsonObject rather than a String in their
     * response.
     */
    @POST("/api/dealmanage/offline/md/cancel")
    @FormUrlEncoded
    Call<ApiResponse<JsonObject>> postMDCancelOffline(@Field("webDealId") int dealId, @Field("productId") int productId);

    @POST("/api/dealmanage/offline/md/apply")
    @FormUrlEncoded
    Call<ApiResponse<JsonObject>> postMDApplyOffline(@Field("webDealId") int dealId, @Field("productId") int productId);
}
