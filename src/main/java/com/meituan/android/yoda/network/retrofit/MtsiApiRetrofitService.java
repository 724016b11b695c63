/*
 * Retrofit service for a GET whose full URL is supplied on each call, with the query string built
 * from a map. It returns the raw ResponseBody for the caller to read.
 */
package com.meituan.android.yoda.network.retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

/**
 * MTSI 验证
 */
public interface MtsiApiRetrofitService {

    /**
     * Sends the per-request timeout header with 5000.
     */
    @Headers("retrofit-mt-request-timeout:5000")
    @GET
    Call<ResponseBody> mtsiVerify(@Url String url, @QueryMap Map<String, String> options);
}
