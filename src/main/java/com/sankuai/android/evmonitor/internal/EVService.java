/*
 * Retrofit interface with one GET call whose full URL is passed in per call via @Url, returning
 * the body as a String.
 */
package com.sankuai.android.evmonitor.internal;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

/**
 * 下载算法的Service
 */
public interface EVService {

    @Streaming
    @GET
    Call<String> getAlgorithm(@Url String api);
}
