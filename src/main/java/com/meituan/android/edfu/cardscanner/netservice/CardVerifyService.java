/*
 * Declares the single verification endpoint: a JSON POST of an ImageVerifyRequest body to
 * api/certification/validate, returned as an Observable of the raw Response wrapping a BaseResult.
 */
package com.meituan.android.edfu.cardscanner.netservice;

import com.meituan.android.edfu.cardscanner.netservice.entity.BaseResult;
import com.meituan.android.edfu.cardscanner.netservice.entity.ImageVerifyRequest;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;

import rx.Observable;

public interface CardVerifyService {
    /**
     * Both headers go on every verifyImage call, and the body is serialized by the Gson converter
     * that CardVerifyClient installs.
     */
    @Headers({
            "Content-type:application/json;charset=UTF-8",
            "retrofit-mt-request-timeout:20000"
    })
    @POST("api/certification/validate")
    Observable<Response<BaseResult<Object>>> verifyImage(@Body ImageVerifyRequest body);
}
