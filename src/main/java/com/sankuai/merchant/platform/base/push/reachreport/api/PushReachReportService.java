/*
 * Retrofit interface that posts a message's reach status to the gateway report endpoint, sending a
 * string map as the JSON request body and expecting a string payload back.
 */
package com.sankuai.merchant.platform.base.push.reachreport.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.Map;

public interface PushReachReportService {

    /**
     * 消息触达状态回传
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/gw/message/record/report")
    Call<ApiResponse<String>> recordReportApi(@Body Map<String, String> map);
}
