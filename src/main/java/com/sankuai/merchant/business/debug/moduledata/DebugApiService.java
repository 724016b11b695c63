/*
 * Declares one HTTP call: a POST to /api/gcfe/dev-info that sends a UserAndModuleInfo as the
 * request body and is answered by an ApiResponse with an untyped payload.
 */
package com.sankuai.merchant.business.debug.moduledata;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.merchant.platform.net.ApiResponse;

public interface DebugApiService {
    @POST("/api/gcfe/dev-info")
    Call<ApiResponse<Object>> uploadModules(@Body UserAndModuleInfo dev);
}
