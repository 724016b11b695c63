package com.sankuai.merchant.user.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Streaming;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.user.data.Captcha;
import com.sankuai.merchant.user.data.Register;

import java.util.Map;

/**
 * Paths start with a slash, so they resolve against the base URL's host root and drop any path in
 * the base URL. getCaptcha is streaming, so its body is not buffered and the caller must read and
 * close the ResponseBody.
 */
public interface PassportService {

    /**
     * 登出
     *
     * @return ApiResponse Call
     */
    @POST("/bizapi/logout")
    Call<ApiResponse<JsonObject>> logout();

    /**
     * 请求短信验证码
     *
     * @param phone 手机号参数
     * @return ApiResponse Captcha Call
     */
    @FormUrlEncoded
    @POST("/bizapi/sendsmssignup")
    Call<ApiResponse<Captcha>> fetchCaptcha(@Field("phone") String phone);

    /**
     * 注册
     *
     * @param params 参数列表
     * @return Response Call
     */
    @FormUrlEncoded
    @POST("/bizapi/signup")
    Call<ApiResponse<Register>> register(@FieldMap Map<String, String> params);

    /**
     * 获取图形验证码
     *
     * @return Stream Call
     */
    @GET("/bizapi/captcha")
    @Streaming
    Call<ResponseBody> getCaptcha();

    /**
     * 修改密码
     *
     * @param params 参数列表
     * @return ApiResponse Call
     */
    @FormUrlEncoded
    @POST("/bizapi/editpassword")
    Call<ApiResponse<JsonObject>> editPassword(@FieldMap Map<String, String> params);
}
