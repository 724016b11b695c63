/*
 * Retrofit-style service: renderImage posts an ImageRenderRequest as a JSON body to the beauty
 * process endpoint and emits the server's BaseResult wrapping a RenderResult as an RxJava
 * Observable.
 */
package com.meituan.android.edfu.faceeffect.netservice;

import com.meituan.android.edfu.faceeffect.netservice.entity.BaseResult;
import com.meituan.android.edfu.faceeffect.netservice.entity.ImageRenderRequest;
import com.meituan.android.edfu.faceeffect.netservice.entity.RenderResult;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface EffectRenderService {

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/beauty/process")
    Observable<BaseResult<RenderResult>> renderImage(@Body ImageRenderRequest imageRenderRequest);
}
