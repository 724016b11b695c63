/*
 * Declares the HTTP endpoints of the passport flow for a Retrofit-style client. It covers sending
 * an SMS sign-up code for a phone number, registering and editing the password from caller-built
 * form maps, fetching a graphic captcha as a streamed raw body, and logging out. The form posts
 * are URL-encoded, every call except the captcha wraps its result in ApiResponse, and each Call
 * runs only when the caller executes it.
 */
package com.sankuai.merchant.coremodule.passport.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.user.data.Captcha;
import com.sankuai.merchant.coremodule.passport.data.Register;

import java.util.Map;

public interface PassportService {
    /**
     * 发送短信验证码
     */
    @POST("/bizapi/sendsmssignup")
    @FormUrlEncoded
    Call<ApiResponse<Captcha>> fetchCaptcha(@Field("phone") String mobileNum);

    /**
     * 注册接口
     */
    @POST("/bizapi/signup")
    @FormUrlEncoded
    Call<ApiResponse<Register>> register(@FieldMap Map<String, String> forms);

    /**
     * 修改密码接口
     */
    @POST("/bizapi/editpassword")
    @FormUrlEncoded
    Call<ApiResponse<JsonObject>> editPassword(@FieldMap Map<String, String> forms);

    /**
     * 获取图形验证码
     */
    @Streaming
    @GET("/bizapi/captcha")
    Call<ResponseBody> getCaptcha();

    /**
     * 退出登录
     */
    @POST("/bizapi/logout")
    Call<ApiResponse<JsonObject>> logout();


}
