package com.sankuai.merchant.coremodule.net.api;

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

/**
 * 通用的Api形式
 */
public interface RequestableApi {

    /**
     * GET请求
     *
     * @param path    URL
     * @param params  请求参数
     * @param headers 请求头
     */
    @GET
    Call<ResponseBody> get(@Url String path,
                           @QueryMap Map<String, Object> params,
                           @HeaderMap Map<String, String> headers);

    /**
     * 表单请求
     *
     * @param path    URL
     * @param params  表单参数
     * @param headers 请求头
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> post(@Url String path,
                            @FieldMap Map<String, Object> params,
                            @HeaderMap Map<String, String> headers);

    /**
     * 普通JSON
     *
     * @param path    URL
     * @param object  json
     * @param headers 请求头
     */
    @Headers("Content-Type: application/json")
    @POST
    Call<ResponseBody> postJson(@Url String path,
                                @Body Object object,
                                @HeaderMap Map<String, String> headers);
}
