/*
 * Declares the report endpoints and one config pull, each against a relative path. Each of the
 * four report paths has a plain method and a @GZIP method; both post the same JSON body type and
 * differ only in that annotation.
 */
package com.meituan.android.hades.impl.net;

import com.google.gson.JsonObject;
import com.meituan.android.hades.report.HadesBizParam;
import com.meituan.android.hades.report.HadesBizParamV2;
import com.meituan.android.hades.report.ReportResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.GZIP;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

public interface HadesReportRetrofitService {
    /**
     * The report calls return a ReportResponse whose payload is typed only as Object.
     */
    @Headers({"Content-Type: application/json"})
    @POST("widget/report/reportProductLink")
    Call<ReportResponse<Object>> reportHadesBiz(@Body HadesBizParam hadesBizParam);

    @Headers({"Content-Type: application/json"})
    @POST("widget/report/reportLog")
    Call<ReportResponse<Object>> reportHadesKeyRouteLog(@Body HadesBizParam hadesBizParam);

    @Headers({"Content-Type: application/json"})
    @POST("widget/report/reportProductLinkForReport")
    Call<ReportResponse<Object>> reportHadesSampleLog(@Body HadesBizParam hadesBizParam);

    @GZIP
    @Headers({"Content-Type: application/json"})
    @POST("widget/report/reportProductLink")
    Call<ReportResponse<Object>> gzipReportHadesBiz(@Body HadesBizParam hadesBizParam);

    @GZIP
    @Headers({"Content-Type: application/json"})
    @POST("widget/report/reportProductLinkForReport")
    Call<ReportResponse<Object>> gzipReportHadesSampleLog(@Body HadesBizParam hadesBizParam);

    /**
     * The V2 pair is the only one taking HadesBizParamV2; the other report calls post
     * HadesBizParam.
     */
    @GZIP
    @Headers({"Content-Type: application/json"})
    @POST("widget/report/reportBusinessTrail")
    Call<ReportResponse<Object>> gzipReportHadesBizV2(@Body HadesBizParamV2 hadesBizParamV2);

    @GZIP
    @Headers({"Content-Type: application/json"})
    @POST("widget/report/reportLog")
    Call<ReportResponse<Object>> gzipReportHadesKeyRouteLog(@Body HadesBizParam hadesBizParam);

    @Headers({"Content-Type: application/json"})
    @POST("widget/report/reportBusinessTrail")
    Call<ReportResponse<Object>> reportHadesBizV2(@Body HadesBizParamV2 hadesBizParamV2);

    /**
     * This is the only GET: each map entry becomes a query parameter, there is no body or
     * Content-Type header, and the payload is read as a JsonObject rather than as Object.
     */
    @GET("widget/kkConfig/batchPullClientConfig")
    Call<ReportResponse<JsonObject>> batchPullClientConfig(@QueryMap Map<String, String> map);
}
