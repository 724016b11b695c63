/*
 * Retrofit-style service in which each endpoint takes its full URL as a runtime argument through
 * @Url. It provides a raw GET, GETs parsed into a ServiceConfig list or an offline bundle result,
 * a JSON-body POST, and a bridge GET with extra query parameters.
 */
package com.dianping.titans.service;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public interface Api {
    @GET
    Call<ResponseBody> load(@Url String url);

    @GET
    Call<List<ServiceConfig>> getServiceConfig(@Url String url);

    @GET
    Call<NetResult.OffBundleResult> getOffBundle(@Url String url);

    @POST
    Call<ResponseBody> postJSON(@Url String url, @Body JSONObject body);

    /**
     * Because encoded=true is set, map keys and values are put into the URL without further
     * percent-encoding, so callers must encode them first.
     */
    @GET
    Call<BridgeResponse> bridgeAccess(@Url String url, @QueryMap(encoded=true) Map<String, String> query);
}
