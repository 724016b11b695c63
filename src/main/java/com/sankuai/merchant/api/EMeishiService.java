/*
 * Declares the HTTP endpoints the app calls through a Retrofit-style client: each method maps to
 * one path, and its annotations decide whether arguments travel as query parameters, form fields
 * or a JSON body. Every method returns an unexecuted Call wrapping an ApiResponse, so the caller
 * chooses when and how to run it.
 */
package com.sankuai.merchant.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.push.BigPollingModel;
import com.sankuai.merchant.coremodule.push.data.VoicePushAckModel;
import com.sankuai.merchant.coremodule.ui.customer.CityInfo;

import java.util.List;
import java.util.Map;

public interface EMeishiService {

    /**
     * Longitude, latitude and ip all go in the query string.
     */
    @GET("/settle/city/find")
    Call<ApiResponse<CityInfo>> getCityInfo(@Query("longitude")double longitude, @Query("latitude") double latitude, @Query("ip") String ip);

    /**
     * Voice messages are polled per poiId; both tokens and the sharkPushAlive flag are sent in the
     * query string on every poll.
     */
    @GET("/api/voice/getVoices")
    Call<ApiResponse<BigPollingModel>> getVoices(@Query("poiId") String poiId,
                                                 @Query("pushToken") String pushToken,
                                                 @Query("sharkToken") String sharkToken,
                                                 @Query("sharkPushAlive") boolean sharkPushAlive);

    /**
     * The whole acknowledgement list is serialised as one JSON array body, so a batch of acks
     * costs a single request.
     */
    @Headers("Content-Type: application/json")
    @POST("/api/voice/ack")
    Call<ApiResponse<String>> postVoicePushAck(@Body List<VoicePushAckModel> list);

    /**
     * The token is sent as a single form field named token.
     */
    @FormUrlEncoded
    @POST("/api/token/removeV2")
    Call<ApiResponse<JsonObject>> unbindTokenV2(@Field("token") String token);

    /**
     * Every entry of keyMap becomes its own form field; the interface fixes no key names, so
     * callers decide what is reported.
     */
    @FormUrlEncoded
    @POST("/api/token/reportV2")
    Call<ApiResponse<String>> reportToken(@FieldMap Map<String, String> keyMap);

    /**
     * Form-encoded like reportToken, with the map's entries posted as separate fields.
     */
    @FormUrlEncoded
    @POST("/api/message/trace")
    Call<ApiResponse<String>> postTraceInfo(@FieldMap Map<String, String> keyMap);

    // 错误上报
    @Headers("Content-Type: application/json")
    @POST("/api/common/errorreport")
    Call<ApiResponse<JsonObject>> errorReport(@Body Map<String, String> params);
}
