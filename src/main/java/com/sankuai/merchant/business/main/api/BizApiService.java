/*
 * Declares the business module's HTTP endpoints for the retrofit2 client, and each method returns
 * a Call whose payload is wrapped in ApiResponse. GET methods send their arguments as query
 * parameters. Form POSTs send a map as url-encoded fields, and one POST sends a JSON body with a
 * login token header.
 */
package com.sankuai.merchant.business.main.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.merchant.business.setting.data.DealDetail;
import com.sankuai.merchant.business.setting.data.KPVoiceModel;
import com.sankuai.merchant.business.setting.data.ReportNotifyParams;
import com.sankuai.merchant.business.setting.data.SettingModel;
import com.sankuai.merchant.home.message.data.BDInfo;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;
import java.util.Map;

public interface BizApiService {

    @GET("/api/dealmanage/bdinfo")
    Call<ApiResponse<BDInfo>> getBDInfo(@Query("dealid") String dealId);

    /**
     * Every map entry becomes a query parameter; ContactBDActivity fills offset, limit and filter
     * here for paging.
     */
    @GET("/api/dealmanage/list/v2")
    Call<ApiResponse<List<DealDetail>>> getDealDetail(@QueryMap Map<String, String> map);

    /**
     * With FormUrlEncoded, each entry of the map is sent as one url-encoded form field.
     */
    @FormUrlEncoded
    @POST("/api/token/reportVoiceV3")
    Call<ApiResponse<Object>> saveVoiceSetV3(@FieldMap Map<String, Object> fields);

    @GET("/api/token/voiceListV2")
    Call<ApiResponse<List<SettingModel>>> getVoiceSetV2(@Query("token") String token);

    @GET("/api/message/getKpVoice")
    Call<ApiResponse<KPVoiceModel>> getKpVoice(@Query("token") String token);

    @FormUrlEncoded
    @POST("/gateway-proxy/token/report-voice")
    Call<ApiResponse<Object>> reportKPVoice(@FieldMap Map<String, Object> fields);

    @GET("/gateway-proxy/token/getPushSetting")
    Call<ApiResponse<List<SettingModel>>> getPushSetting(@Query("token") String token, @Query("type") String type);

    /**
     * These static headers declare a JSON body. The ReportNotifyParams object is serialized by the
     * client's converter, and the login token travels in the logintoken header rather than in the
     * body.
     */
    @Headers({"Accept-Charset: UTF-8", "Content-Type: application/json;charset=UTF-8", "Content-Encoding:gzip"})
    @POST("/gw/rpc/bot/reportHomepageNotifyAction")
    Call<ApiResponse<Object>> reportHomepageNotifyAction(@Header("logintoken") String loginToken, @Body ReportNotifyParams params);

}
