/*
 * Declares a generic Retrofit interface whose methods take a full URL at call time plus
 * caller-supplied headers, and return the raw ResponseBody unparsed.
 */
package com.sankuai.merchant.platform.net.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

public interface RequestableApi {

    /**
     * Params are form-encoded into the POST body.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> params, @HeaderMap Map<String, String> headerMap);

    /**
     * Params are appended to the query string.
     */
    @GET
    Call<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> params, @HeaderMap Map<String, String> headerMap);

    /**
     * The params object is turned into a JSON request body by the Retrofit converter.
     */
    @Headers({"Content-Type: application/json"})
    @POST
    Call<ResponseBody> postJson(@Url String url, @Body Object params, @HeaderMap Map<String, String> headerMap);
}
