/*
 * Declares the Retrofit endpoints the applet SDK calls. There are three GET queries, for applet
 * lists, single applet records and audit tasks, and one form-encoded POST that reports an audit
 * result. A further GET with no parameters fetches the account open ID. Each method returns a
 * Retrofit Call wrapping an ApiResponse, so the caller decides when to execute or enqueue it.
 */
package com.sankuai.merchant.applet.sdk.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.merchant.applet.sdk.model.AppletListEntity;
import com.sankuai.merchant.applet.sdk.model.AppletUpdateModel;
import com.sankuai.merchant.applet.sdk.model.OpenIdModel;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;
import java.util.Map;

/**
 * Keep stops shrinking tools from renaming or removing this interface, which Retrofit reads by
 * reflection at runtime.
 */
@Keep
public interface AppletApiService {

    // release环境域名
    String MEISHI_RELEASE_URL = "https://api-release.example";
    // ST环境域名
    String MEISHI_ST_URL = "http://api-staging.example";
    // test环境域名
    String MEISHI_TEST_URL = "http://api-test.example";


    /**
     * 小程序表升版本查询
     */
    @GET("/api/miniprogram/miniprogramList")
    Call<ApiResponse<List<AppletListEntity>>> getAppleList(@QueryMap Map<String, Object> params);

    /**
     * 查询webapp表接口
     */
    @GET("/api/miniprogram/getMiniProgram")
    Call<ApiResponse<AppletUpdateModel>> getApplet(@QueryMap Map<String, Object> params);


    /**
     * 小程序升版审核查询
     */
    @GET("/api/miniprogramaudit/getAuditTask")
    Call<ApiResponse<AppletUpdateModel>> getAuditTask(@QueryMap Map<String, Object> params);

    /**
     * 审核完成后，需要将审核结果上报后台
     */
    @FormUrlEncoded
    @POST("/api/miniprogramaudit/updateAuditStatus")
    Call<ApiResponse<String>> updateAuditStatus(@FieldMap Map<String, Object> params);

    /**
     * Unlike the other calls, this one sends no parameter map.
     */
    @GET("/gateway-proxy/account/getOpenUser")
    Call<ApiResponse<OpenIdModel>> getOpenId();

}
