/*
 * Declares the merchant backend's HTTP endpoints as a Retrofit-style interface whose methods each
 * return a Call wrapping an ApiResponse, to be executed by the caller. Form-encoded POSTs send
 * Field or FieldMap values, JSON POSTs send a Body, and GETs send Query parameters. The endpoints
 * cover push token reporting and removal, voice message polling and acknowledgement, trace and
 * error reporting, and Bluetooth printer listing, binding, guidance, print data, printing and
 * status updates.
 */
package com.sankuai.merchant.platform.base.api;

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
import com.sankuai.merchant.platform.base.bluetooth.print.bean.PrinterGuideItem;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.PrinterStatusParams;
import com.sankuai.merchant.platform.base.bluetooth.print.bean.TPrinter;
import com.sankuai.merchant.platform.base.bluetooth.util.TGetPrintDataRequest;
import com.sankuai.merchant.platform.base.bluetooth.util.TGetPrintDataRequestBase;
import com.sankuai.merchant.platform.base.push.BigPollingModel;
import com.sankuai.merchant.platform.base.push.data.VoicePushAckModel;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;
import java.util.Map;

public interface EMeishiService {

    @FormUrlEncoded
    @POST("/gateway-proxy/token/reportV3")
    Call<ApiResponse<String>> reportToken(@FieldMap Map<String, String> data);

    /**
     * Wire names come from the annotations, not from the Java parameter names: here the tokenV3
     * argument is sent as the form field sharkToken.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/token/removeV3")
    Call<ApiResponse<String>> unbindTokenV2(@Field("token") String token, @Field("sharkToken") String tokenV3);

    /**
     * The poiId argument goes out as the query parameter poiIdStr, and the boolean isAlive goes
     * out as sharkPushAlive.
     */
    @GET("/gateway-proxy/api/voice/getVoices")
    Call<ApiResponse<BigPollingModel>> getVoices(@Query("poiIdStr") String poiId, @Query("pushToken") String meishiToken, @Query("sharkToken") String sharkToken, @Query("sharkPushAlive") boolean isAlive);

    @Headers("Content-Type: application/json")
    @POST("/api/voice/ack")
    Call<ApiResponse<String>> postVoicePushAck(@Body List<VoicePushAckModel> voicePushAckModels);

    /**
     * The int argument named networkStatus is sent under the form field kpVoice.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/token/report-voice")
    Call<ApiResponse<String>> reportKPVoiceStatus(@Field("poiId") String poiId, @Field("kpVoice") int networkStatus, @Field("token") String meishiToken);

    @FormUrlEncoded
    @POST("/api/message/trace")
    Call<ApiResponse<String>> postTraceInfo(@FieldMap Map<String, String> params);

    @Headers("Content-Type: application/json")
    @POST("/api/common/errorreport")
    Call<ApiResponse<JsonObject>> errorReport(@Body Map<String, String> request);

    // 蓝牙打印接口
    @GET("/gateway-proxy/TPrintService/getPrinterListV3")
    Call<ApiResponse<List<TPrinter>>> getPrinterListV3(@Query("poiId") long poiId);

    /**
     * requestCaptcha sends the shop id as wmPoiId and the device number as dNumber, while
     * getPrinterListV3 above uses poiId and bindPrinter below sends the device number as
     * deviceNumber alongside captchaCode.
     */
    @GET("/gateway-proxy/TPrintService/requestCaptcha")
    Call<ApiResponse<String>> requestCaptcha(@Query("wmPoiId") long poiId, @Query("dNumber") String deviceNumber);

    @GET("/gateway-proxy/TPrintService/bindPrinter")
    Call<ApiResponse<String>> bindPrinter(@Query("wmPoiId") long poiId, @Query("deviceNumber") String deviceNumber, @Query("captchaCode") String captcha);

    @GET("/gateway-proxy/TPrintService/getPrinterBindGuidance")
    Call<ApiResponse<List<PrinterGuideItem>>> getPrinterBindGuidance();

    /**
     * getPrintData takes the base request type, while print takes TGetPrintDataRequest; both post
     * the object as the request body.
     */
    @POST("/gateway-proxy/TPrintService/getPrintData")
    Call<ApiResponse<String>> getPrintData(@Body TGetPrintDataRequestBase request);

    @POST("/gateway-proxy/TPrintService/print")
    Call<ApiResponse<String>> print(@Body TGetPrintDataRequest request);

    @POST("/gateway-proxy/TPrintService/updatePrinterStatus")
    Call<ApiResponse<String>> updatePrinterStatus(@Body PrinterStatusParams printerStatusParams);
}
