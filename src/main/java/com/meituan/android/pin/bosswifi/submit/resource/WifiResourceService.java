/*
 * Retrofit service that posts a KiaRequest body to the sale-resource pull endpoint, yielding a
 * KiaResponse that wraps a ResourceModel.
 */
package com.meituan.android.pin.bosswifi.submit.resource;

import com.meituan.android.pin.bosswifi.http.KiaRequest;
import com.meituan.android.pin.bosswifi.http.KiaResponse;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

public interface WifiResourceService {
    @POST("/pin/resource/pull/sale")
    Call<KiaResponse<ResourceModel>> pullSaleResource(@Body KiaRequest kiaRequest);
}
