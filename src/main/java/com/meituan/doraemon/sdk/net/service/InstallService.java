/*
 * Retrofit service with one GET to a URL given at call time, returning the raw body as an Rx
 * Observable.
 */
package com.meituan.doraemon.sdk.net.service;

import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Url;

import rx.Observable;

/**
 * 负责小程序安装的相关请求
 */
public interface InstallService {


    @GET
    Observable<ResponseBody> downLoadFile(@Url String url);


}
