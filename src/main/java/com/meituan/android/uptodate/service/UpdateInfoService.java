/*
 * Retrofit-style service for version checks and APK downloads. Each call takes its full URL at
 * call time via @Url rather than a fixed path.
 */
package com.meituan.android.uptodate.service;

import com.meituan.android.uptodate.model.VersionInfo;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.HEAD;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

/**
 * Retrofit请求配置
 */
public interface UpdateInfoService {

    /**
     * params become query parameters, and the body is converted to VersionInfo.
     */
    @GET
    Call<VersionInfo> getVersionInfo(@Url String url, @QueryMap Map<String, String> params);

    /**
     * HEAD returns headers only, with no body, for the given Range.
     */
    @HEAD
    Call<Void> getHeadInfo(@Url String url, @Header("Range") String range);

    /**
     * Streaming avoids buffering the whole APK in memory, and Range allows requesting part of the
     * file.
     */
    @GET
    @Streaming
    Call<ResponseBody> getApk(@Url String url, @Header("Range") String range);
}
