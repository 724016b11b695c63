package com.meituan.epassport.libcore.network.retrofit;

import com.meituan.epassport.libcore.modules.model.ScanLoginResult;
import com.meituan.epassport.libcore.modules.model.WXBindResult;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.manage.forgot.model.BizInfoResult;
import com.meituan.epassport.modules.login.model.LogoutResult;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.modules.password.model.SmsCodeVerifyResult;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;

import java.util.Map;

import rx.Observable;

/**
 * Apis of ePassport
 */
public interface EPassportApi {

    /**
     * 发送动态验证码(找回密码)
     */
    @FormUrlEncoded
    @POST("/bizverify/sendAccountSmsCode")
    Observable<BizApiResponse<PhoneResult>> sendSmsForPassword(@FieldMap Map<String, String> param);

    /**
     * 发送动态验证码(找回密码) V2
     */
    @FormUrlEncoded
    @POST("/bizverify/sendAccountSmsV2")
    Observable<BizApiResponse<PhoneResult>> sendSmsForPasswordV2(@FieldMap Map<String, String> param);

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/bizverify/sendSmsCode")
    Observable<BizApiResponse<PhoneResult>> sendSmsCode(@FieldMap Map<String, String> param);

    /**
     * 发送验证码 V2
     */
    @FormUrlEncoded
    @POST("/bizverify/sendSmsCodeV2")
    Observable<BizApiResponse<PhoneResult>> sendSmsCodeV2(@FieldMap Map<String, String> param);

    /**
     * 已登录账户发送验证码
     */
    @FormUrlEncoded
    @POST("/bizverify/sendLoggedInAccountSmsCode")
    Observable<BizApiResponse<PhoneResult>> sendLoggedInAccountSmsCode(@FieldMap Map<String, String> param);

    /**
     * 已登录账户校验验证码
     */
    @FormUrlEncoded
    @POST("/bizverify/verifyLoggedInAccountSmsCode")
    Observable<BizApiResponse<PhoneResult>> verifyLoggedInAccountSmsCode(@FieldMap Map<String, String> param);

    /**
     * 校验动态验证码(找回密码)
     */
    @FormUrlEncoded
    @POST("/bizverify/verifyAccountSmsCode")
    Observable<BizApiResponse<PhoneResult>> verifySmsPassword(@FieldMap Map<String, String> param);

    /**
     * 校验验证码
     */
    @FormUrlEncoded
    @POST("/bizverify/verifySmsCode")
    Observable<BizApiResponse<PhoneResult>> verifySmsCode(@FieldMap Map<String, String> param);

    /**
     * 绑定手机号接口
     */
    @FormUrlEncoded
    @POST("/bizapi/bindmobile")
    Observable<BizApiResponse<PhoneResult>> bindMobile(@FieldMap Map<String, String> param);

    /**
     * 按手机号获取账户列表
     */
    @GET("/findaccount/listbymobile")
    Observable<BizApiResponse<AccInfo>> getListByMobile(@QueryMap Map<String, String> param);

    /**
     * 获取脱敏手机号
     */
    @Deprecated
    @GET("/findaccount/maskmobile")
    Observable<BizApiResponse<PhoneInfo>> getMaskMobile(@QueryMap Map<String, String> param);

    /**
     * 获取脱敏手机号 V2
     */
    @GET("/findaccount/maskmobileV2")
    Observable<BizApiResponse<PhoneInfo>> getMaskMobileV2(@QueryMap Map<String, String> param);

    /**
     * 获取当前账户信息
     */
    @GET("/bizapi/bizinfo")
    Observable<BizApiResponse<BizInfoResult>> getCurrentAccountInfo();


    /**
     * 修改子账户信息
     */
    @FormUrlEncoded
    @POST("/bizapi/modifysub")
    Observable<BizApiResponse<IntResult>> modifySub(@FieldMap Map<String, String> param);

    /**
     * 修改账户信息
     */
    @FormUrlEncoded
    @POST("/bizapi/bizmodify")
    Observable<BizApiResponse<IntResult>> modifySensetive(@FieldMap Map<String, String> param);

    /**
     * 登录信息，认证系统
     */
    @FormUrlEncoded
    @POST("/bizapi/loginv3")
    Observable<BizApiResponse<User>> loginWithAccount(@FieldMap Map<String, String> param);

    /**
     * 登录信息，WX
     */
    @Deprecated
    @FormUrlEncoded
    @POST("/bizapi/thirdparty/login")
    Observable<BizApiResponse<User>> loginWithWX(@FieldMap Map<String, String> param);

    /**
     * 登录信息，RMS
     */
    @FormUrlEncoded
    @POST("/bizapi/rms/login")
    Observable<BizApiResponse<User>> loginWithRms(@FieldMap Map<String, String> param);

    /**
     * 登录信息，认证系统 V2
     */
    @FormUrlEncoded
    @POST("/bizapi/loginv5")
    Observable<BizApiResponse<User>> loginWithAccountV2(@FieldMap Map<String, String> param);

    /**
     * 登录信息，手机号
     */
    @FormUrlEncoded
    @POST("/bizapi/mobileloginv3")
    Observable<BizApiResponse<User>> loginWithMobile(@FieldMap Map<String, String> param);

    /**
     * scope 语音登录
     */
    @FormUrlEncoded
    @POST("/bizapi/mobileLoginViaVoiceV2")
    Observable<BizApiResponse<User>> mobileLoginViaVoice(@FieldMap Map<String, String> param);

    /**
     * scope 语音验证码
     */
    @FormUrlEncoded
    @POST("/bizverify/sendMobileLoginVoiceCode")
    Observable<BizApiResponse<SendSmsResult>> mobileVoiceVerify(@FieldMap Map<String, String> param);

    /**
     * 发送手机登录验证码
     */
    @FormUrlEncoded
    @POST("/bizverify/sendMobileLoginSms")
    Observable<BizApiResponse<SendSmsResult>> sendMobileLoginSms(@FieldMap Map<String, String> param);

    /**
     * 发送手机登录验证码 V2
     */
    @FormUrlEncoded
    @POST("/bizverify/sendMobileLoginSmsV2")
    Observable<BizApiResponse<SendSmsResult>> sendMobileLoginSmsV2(@FieldMap Map<String, String> param);

    /**
     * 账户注册接口
     */
    @FormUrlEncoded
    @POST("/bizapi/signupv3")
    Observable<BizApiResponse<User>> signUp(@FieldMap Map<String, String> param);

    /**
     * 账户注册接口 V2
     */
    @FormUrlEncoded
    @POST("/bizapi/signupv4")
    Observable<BizApiResponse<User>> signUpV2(@FieldMap Map<String, String> param);

    /**
     * 子账户注册接口
     */
    @FormUrlEncoded
    @POST("/bizapi/signupsub")
    Observable<BizApiResponse<SubAccountBean>> signUpSub(@FieldMap Map<String, String> param);

    /**
     * 手机号注册接口
     */
    @FormUrlEncoded
    @POST("/bizapi/mobilesignup")
    Observable<BizApiResponse<User>> mobileSignUp(@FieldMap Map<String, String> param);

    /**
     * 微信认绑定接口
     */
    @Deprecated
    @FormUrlEncoded
    @POST("/bizapi/thirdparty/bind")
    Observable<BizApiResponse<WXBindResult>> bindWX(@FieldMap Map<String, String> param);

    /**
     * 微信认取消绑定接口
     */
    @FormUrlEncoded
    @POST("/bizapi/thirdparty/unbind")
    @Deprecated
    Observable<BizApiResponse<WXBindResult>> unbindWX(@FieldMap Map<String, String> param);

    /**
     * 微信登录完后 绑定已有账号接口
     */
    @FormUrlEncoded
    @POST("/bizapi/thirdparty/accountbind")
    @Deprecated
    Observable<BizApiResponse<User>> bindWithAccount(@FieldMap Map<String, String> param);

    /**
     * 微信登录完后 绑定已有手机号接口
     */
    @FormUrlEncoded
    @POST("/bizapi/thirdparty/mobilebind")
    @Deprecated
    Observable<BizApiResponse<User>> bindWithMobile(@FieldMap Map<String, String> param);

    /**
     * 修改密码接口
     */
    @FormUrlEncoded
    @POST("/bizapi/resetpassword")
    Observable<BizApiResponse<IntResult>> changePassword(@FieldMap Map<String, String> param);

    /**
     * 修改账号接口
     */
    @FormUrlEncoded
    @POST("/bizapi/resetlogin")
    Observable<BizApiResponse<IntResult>> changeAccount(@FieldMap Map<String, String> param);

    /**
     * 刷新 token
     */
    @FormUrlEncoded
    @POST("/bizapi/refreshtoken")
    Observable<BizApiResponse<RefreshToken>> refreshToken(@FieldMap Map<String, String> param);

    /**
     * 找回密码
     */
    @FormUrlEncoded
    @POST("/findaccount/resetpassword")
    Observable<BizApiResponse<PhoneResult>> resetPassword(@FieldMap Map<String, String> param);

    /**
     * RMS 通过手机号找回密码
     */
    @FormUrlEncoded
    @POST("/bizapi/rms/findpassword")
    Observable<BizApiResponse<PhoneResult>> findPasswordByMobile(@FieldMap Map<String, String> param);

    /**
     * scope NG子账号登录验证码
     */
    @FormUrlEncoded
    @POST("/bizapi/rms/acctverify")
    Observable<BizApiResponse<SmsCodeVerifyResult>> ngVerifySmsCode(@FieldMap Map<String, String> param);

    /**
     * 退出登录
     */
    @Headers("Content-type:application/json")
    @POST("/bizapi/logout")
    Observable<BizApiResponse<LogoutResult>> logout();

    /**
     * 获取图形验证码
     */
    @GET("/bizverify/captcha")
    Observable<ResponseBody> captcha(@Query("captcha_v_token") String captchaVToken, @Query("verify_event") int verifyEvent);

    /**
     * 扫码后确认登录
     */
    @FormUrlEncoded
    @POST("/gw/qrcode/sacnLogin")
    Observable<BizApiResponse<ScanLoginResult>> appScanConfirmLogin(@Field("token") String token,
                                                                    @Field("type") int type,
                                                                    @Field("uniqueId") String uniqueId,
                                                                    @Field("pc_uuid") String pcUuid,
                                                                    @Field("platform") String platform);


    /**
     * 扫码登录查询扫码状态
     */
    @FormUrlEncoded
    @POST("/gw/qrcode/qrcodeScan")
    Observable<BizApiResponse<ScanLoginResult>> qrCodeScan(@Field("token") String token,
                                                           @Field("uniqueId") String uniqueId,
                                                           @Field("pc_uuid") String pcUuid,
                                                           @Field("platform") String platform);

    /**
     * 查询子账户信息
     */
    @GET("/bizapi/getsubinfo")
    Observable<BizApiResponse<SubAccountBean.BizAcctInfoTOBean>> querySubAccInfo(@Query("loginToken") String loginToken,
                                                                                 @Query("id") String id);
}
