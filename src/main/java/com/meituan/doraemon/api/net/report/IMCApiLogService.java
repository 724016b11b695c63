/*
 * Declares a Retrofit call that posts a form-encoded log entry to the relative path api/log.
 */
package com.meituan.doraemon.api.net.report;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

public interface IMCApiLogService {

    /**
     * FormUrlEncoded is required for the Field parameter c; header is sent as Referer and v as a
     * URL query parameter.
     */
    @FormUrlEncoded
    @POST("api/log")
    Call<ResponseBody> log(@Header("Referer") String header, @Query("v") String v, @Field("c") String body);
}
