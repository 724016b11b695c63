/*
 * Declares endpoints for mobile code verification, account basic info, settle-city availability,
 * WeChat bind status and account cancellation info and status. Each method returns a Call that
 * does nothing until executed. verifyMobile posts its whole map as form fields.
 * VerifyMobileActivity fills that map with dealid, verify_source, captcha and is_verify, where "0"
 * sends a code and "1" checks it. getAccountCancelStatus posts a single accountId field.
 */
package com.sankuai.merchant.user.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.user.data.AccountCancelStatus;
import com.sankuai.merchant.user.data.AccountInfo;
import com.sankuai.merchant.user.data.AccountInfoResponse;
import com.sankuai.merchant.user.data.DataResponse;
import com.sankuai.merchant.user.data.SettleAvailableCity;
import com.sankuai.merchant.user.data.VerifyMobile;
import com.sankuai.merchant.user.data.WeChatBindStatus;

import java.util.Map;

public interface EMeishiService {
    // 发送或校验手机验证码
    @FormUrlEncoded
    @POST("/bizapi/verifymobile")
    Call<ApiResponse<VerifyMobile>> verifyMobile(@FieldMap Map<String, String> params);

    // 获取账号信息
    @GET("/gateway-proxy/TAccountServiceV2/getAccountBasicInfo")
    Call<DataResponse<AccountInfo>> getAccountBasicInfo();

    /**
     * The coordinates go out as query parameters, with lng sent as longitude and lat sent as
     * latitude.
     */
    @GET("/settle/city/available")
    Call<ApiResponse<SettleAvailableCity>> getSettledCityAvailable(@Query("longitude") double lng, @Query("latitude") double lat);

    // 获取微信绑定状态
    @GET("/gateway-proxy/TWeChatService/getAccountBindStatus")
    Call<ApiResponse<WeChatBindStatus>> getAccountBindStatus();

    /**
     * 获取注销账号信息
     */
    @GET("/gateway-proxy/TAccountCancelService/getAccountInfo")
    Call<AccountInfoResponse> getAccountInfoAndCancelStatus();

    /**
     * 获取账户注销状态
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/TAccountCancel/getAccountCancelStatus")
    Call<DataResponse<AccountCancelStatus>> getAccountCancelStatus(@Field("accountId") int accountId);
}
