/*
 * Declares a Retrofit-style service with three methods; each posts a NetRequest as a JSON body and
 * returns an RxJava Observable of the parsed reply. One call processes an image into a
 * RenderResult, and the two ability calls share one config path.
 */
package com.meituan.android.edfu.faceeffect.netservice;

import com.meituan.android.edfu.faceeffect.netservice.entity.BaseResult;
import com.meituan.android.edfu.faceeffect.netservice.entity.ConfigResponse;
import com.meituan.android.edfu.faceeffect.netservice.entity.NetRequest;
import com.meituan.android.edfu.faceeffect.netservice.entity.RenderResult;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface EdfuNetService {

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/beauty/process")
    Observable<BaseResult<RenderResult>> processImage(@Body NetRequest netParam);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/beauty/config")
    Observable<ConfigResponse<Object>> requestPrimaryAbility(@Body NetRequest netParam);

    /**
     * Same path, headers and body type as requestPrimaryAbility, so any difference between the two
     * calls comes only from the NetRequest contents.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/api/beauty/config")
    Observable<ConfigResponse<Object>> requestSecondaryAbility(@Body NetRequest netParam);
}
