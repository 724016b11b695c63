package com.meituan.ssologin.retrofit;

import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.AccountChannelLoginRequest;
import com.meituan.ssologin.entity.request.AccountChannelRequestDTO;
import com.meituan.ssologin.entity.request.AccountListRequestDTO;
import com.meituan.ssologin.entity.request.CaptchaRequest;
import com.meituan.ssologin.entity.request.CheckTodoRequest;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.request.LogoutRequest;
import com.meituan.ssologin.entity.request.MobileAccountListReq;
import com.meituan.ssologin.entity.request.NativeSelectMobileAccountLoginReq;
import com.meituan.ssologin.entity.request.PwdLoginRequest;
import com.meituan.ssologin.entity.request.SendSmsCodeRequest;
import com.meituan.ssologin.entity.request.SmsLoginRequest;
import com.meituan.ssologin.entity.request.TgcLoginRequest;
import com.meituan.ssologin.entity.request.VerifySmsCaptchaRequest;
import com.meituan.ssologin.entity.response.AccountChannelResponseVO;
import com.meituan.ssologin.entity.response.AccountListResponse;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.CheckCaptchaResponse;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;
import com.meituan.ssologin.entity.response.DegradedResponse;
import com.meituan.ssologin.entity.response.EncryptionKeyResponse;
import com.meituan.ssologin.entity.response.EnableAccountResponse;
import com.meituan.ssologin.entity.response.LoginImgCaptchaResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.SelectAccountListResponse;
import com.meituan.ssologin.entity.response.SendSmsCodeResponse;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.entity.response.YodaCodeResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The SSO login server's calls, relative to the environment's base URL
 * (SsoEnvironmentHolder.getCurrent().getSsonUrl()).
 */
public interface SsoApiService {

    /** Signs the given TGCs out on the server. */
    @POST("sson/app/logout")
    Observable<Object> logout(@Body LogoutRequest request);

    /** Whether this client may offer the quick account switch at login. */
    @GET("sson/app/enableSelectAccountLogin")
    Observable<EnableAccountResponse> enableSelectAccountLogin(@Query("clientId") String clientId);

    /** The accounts the holder of the TGC may switch to. */
    @POST("sson/app/account/list")
    Observable<AccountListResponse> fetchAccountList(@Body AccountListRequestDTO request);

    /** The accounts bound to a verified phone number (this project's path). */
    @POST("sson/app/mobile/account/list")
    Observable<SelectAccountListResponse> listAccount(@Body MobileAccountListReq request);

    /** Signs in as one account of a verified phone number (this project's path). */
    @POST("sson/app/mobile/account/login")
    Observable<LoginResponse> selectAccountLogin(@Body NativeSelectMobileAccountLoginReq request);

    /** Signs in as another of the holder's accounts. */
    @POST("sson/app/account/switch")
    Observable<LoginResponse> switchAccount(@Body AccountListRequestDTO request);

    /** Renews the ssoid with the TGC; the signature headers may be empty. */
    @POST("sson/app/tgc/login")
    Observable<TgcLoginResponse> getSsoId(@Body TgcLoginRequest request, @Header("accessToken") String accessToken,
                                          @Header("sig") String sig, @Header("sigVersion") String sigVersion);

    /** Renews the ssoid with the TGC after an authentication step. */
    @POST("sson/app/tgc/auth/login")
    Observable<TgcLoginResponse> getSsoIdAuth(@Body TgcLoginRequest request);

    /** Whether the phone number belongs to the account (a captcha may be asked for first). */
    @POST("sson/app/checkedPhoneAndMis")
    Observable<CheckedPhoneAndMisResponse> checkedPhoneAndMis(@Body CheckedPhoneAndMisRequest request);

    /** A request code for the Yoda verification of the account. */
    @POST("sson/app/yoda/requestCode")
    Observable<YodaCodeResponse> getYodaCode(@Query("account") String account, @Body RiskRuleLoginContext context);

    /** Signs in with the codes a to-do check page handed back. */
    @POST("sson/app/checkTodo/login")
    Observable<LoginResponse> checkTodoLogin(@Body CheckTodoRequest request);

    /** Whether the account may be signed in with assistance, and the assisted page. */
    @GET("sson/app/associate/assisted/check")
    Observable<AssociateAssistedRequestCodeResponseVO> checkAssisted(@Query("account") String account);

    /** Signs in with the assisted sign-in ticket. */
    @POST("sson/app/associate/assisted/login")
    Observable<LoginResponse> loginAssisted(@Body LoginUserVO request);

    /** Signs in after a passed Yoda (device) verification. */
    @POST("sson/app/yoda/login")
    Observable<LoginResponse> checkYodaCode(@Body LoginUserVO request);

    /** Signs in after a passed face verification. */
    @POST("sson/app/face/login")
    Observable<LoginResponse> verifyFace(@Body LoginUserVO request);

    /** An image captcha for the SSO login. */
    @POST("sson/app/captcha/img")
    Observable<LoginImgCaptchaResponse> getLoginImgCaptcha(@Body CaptchaRequest request);

    /** Checks the answer to a login image captcha for the account (mobile or mail). */
    @GET("sson/app/captcha/check")
    Observable<CheckCaptchaResponse> checkCaptcha(@Query("account") String id, @Query("captcha") String answer,
                                                  @Query("captchaId") String sessionToken);

    /** Which channel signs the account in (this SSO login, or another one with its page). */
    @POST("sson/app/account/channel")
    Observable<AccountChannelResponseVO> getAccountChannel(@Body AccountChannelRequestDTO request);

    /** Signs in with the token another channel handed back. */
    @POST("sson/app/account/channel/login")
    Observable<LoginResponse> loginWithAccountChannel(@Body AccountChannelLoginRequest request);

    /** Whether sign-in is degraded to the web page (switch 1) or the old flow (switch 2). */
    @GET("sson/app/degraded/switch")
    Observable<DegradedResponse> getDegradedSwitch(@Query("clientId") String clientId);

    /** The key and secret the password is encrypted with before it is sent. */
    @POST("sson/app/login/getEncryptionKey")
    Observable<EncryptionKeyResponse> getEncryptionKey(@Query("account") String account, @Body RiskRuleLoginContext context);

    @POST("sson/app/mfa/login/pwd")
    Observable<LoginResponse> loginByPassword(@Body PwdLoginRequest request);

    /** Signs in with the account's password as typed (the single-factor password login). */
    @POST("sson/app/login/auth/pwd")
    Observable<LoginResponse> pwdAuth(@Body com.meituan.ssologin.entity.request.PwdAuthRequest request);

    /** Sends the SMS code for signing in with a phone number. */
    @POST("sson/app/mfa/login/sms/send")
    Observable<SendSmsCodeResponse> sendLoginSmsCode(@Body SendSmsCodeRequest request);

    /** Signs in with the SMS code. */
    @POST("sson/app/mfa/login/sms")
    Observable<LoginResponse> smsLogin(@Body SmsLoginRequest request);

    /** Checks the SMS code without signing in (before a password reset). */
    @POST("sson/app/mfa/sms/verify")
    Observable<LoginResponse> verifySmsCaptcha(@Body VerifySmsCaptchaRequest request);
}
