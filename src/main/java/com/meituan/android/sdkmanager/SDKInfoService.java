/*
 * Retrofit-style service issuing one GET to the /connor path.
 */
package com.meituan.android.sdkmanager;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

/**
 * 云平台sdk管控服务
 */
public interface SDKInfoService {
    /**
     * Each map entry becomes a query parameter. The untyped Object result must be inspected or
     * cast by callers.
     */
    @GET("/connor")
    Call<Object> getSDKManageResult(@QueryMap Map<String, Object> map);
}
