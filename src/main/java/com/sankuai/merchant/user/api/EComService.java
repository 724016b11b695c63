/*
 * Declares two endpoints, one that posts the account-cancel status and one that looks up a store
 * survey. Each method only returns a Call for the caller to execute. The submission sends its map
 * as form-encoded fields, while the survey lookup sends its two arguments as URL query parameters.
 */
package com.sankuai.merchant.user.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.user.data.PoiSurvey;

import java.util.Map;

public interface EComService {

    @FormUrlEncoded
    @POST("/emis/gw/TAccountCancel/submitAccountCancelStatus")
    Call<ApiResponse<Boolean>> submitAccountCancelStatus(@FieldMap Map<String, Object> params);

    /**
     * 查询门店问卷
     */
    @GET("/cem/gw/survey/queryPoiSurvey")
    Call<ApiResponse<PoiSurvey>> queryPoiSurvey(@Query("surveyId") long surveyId, @Query("terminalType") int terminalType);
}
