/*
 * Declares the Retrofit endpoints for listing applets, fetching one applet, fetching its audit
 * task and posting a new audit status. The GET calls put each map entry into the URL query. The
 * status update sends its entries as a form-encoded body.
 */
package com.sankuai.merchant.applet.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.merchant.applet.data.AppletListEntity;
import com.sankuai.merchant.applet.model.AppletUpdateModel;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;
import java.util.Map;

@Keep
public interface AppletApiService {

    String MEISHI_RELEASE_URL = "https://release.example";

    @GET("/api/miniprogram/miniprogramList")
    Call<ApiResponse<List<AppletListEntity>>> getAppleList(@QueryMap Map<String, Object> params);

    @GET("/api/miniprogram/getMiniProgram")
    Call<ApiResponse<AppletUpdateModel>> getApplet(@QueryMap Map<String, Object> params);

    @GET("/api/miniprogramaudit/getAuditTask")
    Call<ApiResponse<AppletUpdateModel>> getAuditTask(@QueryMap Map<String, Object> params);

    /**
     * FieldMap only works with FormUrlEncoded, and each map entry becomes a name=value pair in the
     * POST body.
     */
    @FormUrlEncoded
    @POST("/api/miniprogramaudit/updateAuditStatus")
    Call<ApiResponse<String>> updateAuditStatus(@FieldMap Map<String, Object> params);
}
