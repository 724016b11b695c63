/*
 * Retrofit-style declaration of one upload call: a POST to a fixed path with a JSON body from
 * ResponseData2, dataCount and post_id as query parameters and extra headers from the map,
 * returning an Observable of the raw response body.
 */
package com.soldedor.ad.feedback.mock;

import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.HeaderMap;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

import rx.Observable;

import unnamed.ResponseData2;

public interface MockApiService {
    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("/dd/api/v1/adlog")
    Observable<ResponseBody> uploadLog(@Body ResponseData2 responseData2,
                                       @Query("dataCount") int dataCount,
                                       @Query("post_id") String postId,
                                       @HeaderMap Map<String,String> headers);

}
