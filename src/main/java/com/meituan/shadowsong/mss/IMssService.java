/*
 * Declares a Retrofit-style HTTP PUT that uploads a request body to a full URL supplied per call,
 * with headers chosen by the caller.
 */
package com.meituan.shadowsong.mss;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.PUT;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

public interface IMssService {

    @PUT
    Call<Void> putObject(@Url String url, @Body RequestBody file,
                         @HeaderMap Map<String, String> headers);
}
