/*
 * Describes the order-list HTTP endpoints as a Retrofit-style interface: each method returns a
 * Call that has not yet run, and its body is an ApiResponse wrapper around the model. Paged
 * fetches of the to-do and full lists take a smallest notice timestamp and a page size. The
 * polling variants take a lastUpdateTime instead. OrderModel carries both hasMore and a
 * lastUpdateTime. handlerOrderV2 posts an operation key for one order, and getFilter returns the
 * OrderFilterStatusModel list of businesses and statuses.
 */
package com.sankuai.merchant.orders.orderlist.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.orders.orderlist.model.OperateResponse;
import com.sankuai.merchant.orders.orderlist.model.OrderFilterStatusModel;
import com.sankuai.merchant.orders.orderlist.model.OrderModel;
import com.sankuai.merchant.orders.orderlist.model.OrderVoiceIdDataModel;
import com.sankuai.merchant.orders.orderlist.model.TodoCountModel;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

public interface OrderListApi {
    /**
     * 获取待处理订单
     *
     * @param pageSize                每页大小
     */
    @GET("/api/order/v2/todo/getOrders")
    Call<ApiResponse<OrderModel>> getTodoOrdersV2(@Query("poiId") String poiId, @Query("smallestNoticestamp") long smallestNoticeTimestamp, @Query("pageSize") int pageSize, @Query("bizId") long bizId, @Query("sharkPushAlive") boolean isNoticeByMQTT);

    /**
     * 获取待处理订单数量
     */
    @GET("/api/order/v2/todo/getOrderCnt")
    Call<ApiResponse<TodoCountModel>> getTodoOrderCountV2(@Query("poiId") String poiId);

    /**
     * 获取所有的订单
     *
     * @param pageSize                每页大小
     * @param startDate               查询起始时间
     * @param endDate                 查询截止时间
     * @param statusId                订单状态
     */
    @GET("/api/order/v2/all/getOrders")
    Call<ApiResponse<OrderModel>> getAllOrdersV2(@Query("poiId") String poiId, @Query("smallestNoticeTimestamp") long smallestNoticeTimestamp, @Query("pageSize") int pageSize, @Query("startDate") long startDate, @Query("endDate") long endDate, @Query("bizId") long bizId, @Query("statusId") long statusId, @Query("sharkPushAlive") boolean isNoticeByMQTT);

    /**
     * 获取待处理的轮询订单
     */
    @GET("/api/order/v2/todo/getNewestOrders")
    Call<ApiResponse<OrderModel>> getTodoPollingOrdersV2(@Query("poiId") String poiId, @Query("lastUpdateTime") long lastUpdateTime, @Query("bizId") long bizId, @Query("sharkPushAlive") boolean isNoticeByMQTT);

    /**
     * 获取所有的订单的轮询订单
     *
     * @param startDate      查询起始时间
     * @param endDate        查询截止时间
     * @param statusId       订单状态
     */
    @GET("/api/order/v2/all/getNewestOrders")
    Call<ApiResponse<OrderModel>> getAllPollingOrdersV2(@Query("poiId") String poiId, @Query("lastUpdateTime") long lastUpdateTime, @Query("startDate") long startDate, @Query("endDate") long endDate, @Query("bizId") long bizId, @Query("statusId") long statusId, @Query("sharkPushAlive") boolean isNoticeByMQTT);

    /**
     * 进行某个操作
     */
    @FormUrlEncoded
    @POST("/api/order/v2/doOrder")
    Call<ApiResponse<OperateResponse>> handlerOrderV2(@Field("bizId") int bizId, @Field("orderId") String orderId, @Field("opKey") String opKey);

    /**
     * 获取筛选列表
     */
    @GET("/api/order/getBizAndOrderStatus")
    Call<ApiResponse<List<OrderFilterStatusModel>>> getFilter(@Query("poiId") String poiId);

    /**
     * 语音播报
     */
    @GET("/gateway-proxy/voice/getData")
    Call<ApiResponse<List<OrderVoiceIdDataModel>>> getDataByVoiceId(@Query("voiceIds") String voiceIds, @Query("poiId") String poiId);
}
