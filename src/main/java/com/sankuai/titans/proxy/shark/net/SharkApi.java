/*
 * Declares HTTP endpoints for a Retrofit-style client, where each method returns an unexecuted
 * Call<ResponseBody> that the caller must run. Every method takes the complete target address
 * through @Url. The first three methods fix a few named headers, while the last three accept an
 * arbitrary header map.
 */
package com.sankuai.titans.proxy.shark.net;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.OPTIONS;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

import org.json.JSONObject;

public interface SharkApi {
    /**
     * The value passed as "accept" is sent as the Content-Type header. The two doPost overloads
     * differ only in whether the body is a String or a JSONObject.
     */
    @POST
    Call<ResponseBody> doPost(@Url String url, @Header("Content-Type") String accept, @Header("Cookie") String cookie, @Body String txt);

    @POST
    Call<ResponseBody> doPost(@Url String url, @Header("Content-Type") String accept, @Header("Cookie") String cookie, @Body JSONObject obj);

    @GET
    Call<ResponseBody> doGet(@Url String url, @Header("Cookie") String cookie);

    @OPTIONS
    Call<ResponseBody> options(@Url String url, @HeaderMap Map<String, String> head);

    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> head);

    /**
     * Unlike doPost, the body is a prebuilt RequestBody and every header comes from the map.
     */
    @POST
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> head, @Body RequestBody requestBody);
}
