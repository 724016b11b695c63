/*
 * Retrofit GET to a fixed path that sends each map entry as a query parameter and emits the parsed
 * MCResponseModel as an Observable.
 */
package com.meituan.doraemon.sdk.net.service;

import com.meituan.doraemon.sdk.launcher.MCResponseModel;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

/**
 * 负责小程序启动的信息查询请求
 */
public interface LauncherService {

    @GET("/api/miniprogram/getMiniProgram")
    Observable<MCResponseModel> getDoraemonInfo(@QueryMap Map<String, Object> queries);
}
