/*
 * Declares the form-posted HTTP endpoints of the account gateway as an interface that the
 * networking library turns into calls. They cover password, mobile and WeChat login, merchant
 * sign-up and sub-accounts, SMS and voice codes, phone and WeChat binding, phone changes, customer
 * account recovery with licence recognition and file upload, and a separate sign-up flow under
 * /gw/rms. Every method returns an rx Observable of EPassportApiResponse wrapping the model that
 * endpoint sends back, so callers subscribe and unwrap that envelope. Most endpoints take their
 * whole form body as a map the caller builds; a few take one named field or a multipart part.
 */
package com.meituan.epassport.libcore.networkv2.retrofit;

import com.meituan.epassport.libcore.modules.customerplatform.model.CheckPhoneInfo;
import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.SubmitInfo;
import com.meituan.epassport.libcore.modules.customerplatform.model.UploadFileInfo;
import com.meituan.epassport.libcore.modules.model.ThirdBindInfo;
import com.meituan.epassport.libcore.modules.rmsaccount.model.RmsCheckSignMobileModel;
import com.meituan.epassport.libcore.modules.rmsaccount.model.RmsSignUpSmsModel;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NoSecretDataModel;
import com.meituan.epassport.libcore.networkv2.model.NormalResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

import java.util.Map;

import rx.Observable;

/**
 * Methods whose FieldMap is marked encoded = true expect every key and value to be URL-encoded
 * already and send them as given, while plain FieldMap methods let the library encode them. Moving
 * a method between the two forms therefore changes what callers must pass: a value "a b" must
 * arrive as "a+b" or "a%20b" under encoded = true.
 */
public interface EPassportNewApi {

    /**
     * 账号登录
     */
    @FormUrlEncoded
    @POST("/gw/login/password")
    Observable<EPassportApiResponse<TokenBaseModel>> accountLogin(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Sign-up sends its map through plain FieldMap, so unlike accountLogin the caller passes raw
     * values and the library encodes them.
     */
    @FormUrlEncoded
    @POST("/gw/account/merchantsignup")
    Observable<EPassportApiResponse<TokenBaseModel>> accountSignUp(@FieldMap Map<String, String> params);

    /**
     * The WeChat login reply is read into the same TokenBaseModel as password login.
     */
    @FormUrlEncoded
    @POST("/gw/third/wechat/thirdTokenLogin")
    Observable<EPassportApiResponse<TokenBaseModel>> loginByWX(@FieldMap Map<String, String> params);

    /**
     * The third-party bind state comes back as ThirdBindInfo, and the library encodes this map
     * itself.
     */
    @FormUrlEncoded
    @POST("/gw/third/bindInfo")
    Observable<EPassportApiResponse<ThirdBindInfo>> getBindInfo(@FieldMap Map<String, String> params);

    /**
     * Posts only the token as a single form field named token and reads the reply into
     * TokenBaseModel, like the login calls.
     */
    @FormUrlEncoded
    @POST("/gw/login/getBizAccount")
    Observable<EPassportApiResponse<TokenBaseModel>> getBgSources(@Field("token") String token);

    /**
     * Like accountLogin, this map must already be URL-encoded because of encoded = true.
     */
    @FormUrlEncoded
    @POST("/gw/account/merchantCreateSubAccount")
    Observable<EPassportApiResponse<TokenBaseModel>> createSubAccount(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 发送登录短信验证码
     */
    @FormUrlEncoded
    @POST("/gw/login/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendLoginSmsCode(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Voice counterpart of sendLoginSmsCode, with the same pre-encoded map parameter and
     * NormalResponse reply but a different endpoint.
     */
    @FormUrlEncoded
    @POST("/gw/login/sendVoiceCode")
    Observable<EPassportApiResponse<NormalResponse>> sendLoginVoiceCode(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 手机号登录
     */
    @FormUrlEncoded
    @POST("/gw/login/mobile")
    Observable<EPassportApiResponse<MobileSwitchResponse>> mobileLogin(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * +获取RequestCode
     */
    @FormUrlEncoded
    @POST("gw/customerAcctFind/getRequestCode")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getRequestCode(@FieldMap Map<String, String> params);

    /**
     * This path and the one for getRequestCode have no leading slash, so the library resolves them
     * against the base URL's path instead of the host root. The two forms reach the same place
     * only when the base URL ends at the host. The access token goes as the single field
     * accessToken.
     */
    @FormUrlEncoded
    @POST("gw/account/getAcctInfoV2")
    Observable<EPassportApiResponse<NoSecretDataModel>> noSecretLoginAccountInfo(@Field("accessToken") String accessToken);

    /**
     * +微信绑定
     */
    @FormUrlEncoded
    @POST("/gw/third/wechat/thirdTokenBind")
    Observable<EPassportApiResponse<NormalResponse>> bindWX(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * +微信解绑
     */
    @FormUrlEncoded
    @POST("/gw/third/wechat/unbind")
    Observable<EPassportApiResponse<NormalResponse>> unBindWX(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * +发送旧手机号短信验证码
     */
    @FormUrlEncoded
    @POST("/gw/modifyPhone/oldPhone/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendOldMobileSmsCode(@FieldMap Map<String, String> params);

    /**
     * +发送新手机号短信验证码
     */
    @FormUrlEncoded
    @POST("/gw/modifyPhone/newPhone/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendNewMobileSmsCode(@FieldMap Map<String, String> params);

    /**
     * +验证旧手机号
     */
    @FormUrlEncoded
    @POST("/gw/modifyPhone/oldPhone/verifySmsCode")
    Observable<EPassportApiResponse<NormalResponse>> verifyOldMobile(@FieldMap Map<String, String> params);

    /**
     * +判断新手机号并且提交
     */
    @FormUrlEncoded
    @POST("/gw/modifyPhone/submit")
    Observable<EPassportApiResponse<NormalResponse>> verifyNewMobile(@FieldMap Map<String, String> params);

    /**
     * +发送绑定短信验证码
     */
    @FormUrlEncoded
    @POST("/gw/account/bindPhone/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendBindSmsCode(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * +发送绑定手机
     */
    @FormUrlEncoded
    @POST("/gw/account/mobileBind")
    Observable<EPassportApiResponse<NormalResponse>> mobileBind(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 修改姓名
     *
     * @return NormalResponse
     */
    @FormUrlEncoded
    @POST("/gw/account/modify/name")
    Observable<EPassportApiResponse<NormalResponse>> modifyName(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * 发送注册短信验证码
     *
     * @return NormalResponse
     */
    @FormUrlEncoded
    @POST("/gw/account/merchantsignup/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendSignUpSmsCode(@FieldMap Map<String, String> params);

    /**
     * 验证账号信息
     *
     * @return CustomerAccountInfo
     */
    @FormUrlEncoded
    @POST("/gw/customerAcctFind/getCustomerAcctInfos")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfos(@FieldMap Map<String, String> params);

    /**
     * 验证账号信息-走账号
     *
     * @return CustomerAccountInfo
     */
    @FormUrlEncoded
    @POST("/gw/customerAcctFind/getCustomerAcctInfosByAcct")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfosByAcc(@FieldMap Map<String, String> params);

    /**
     * 执行提交操作
     */
    @FormUrlEncoded
    @POST("/gw/customerAcctFind/submit")
    Observable<EPassportApiResponse<SubmitInfo>> infoSubmit(@FieldMap Map<String, Object> params);

    /**
     * 营业执照识别
     */
    @FormUrlEncoded
    @POST("/gw/customerAcctFind/recognizeBusinessLicense")
    Observable<EPassportApiResponse<RecognizeLicenseInfo>> recognizeLicense(@FieldMap Map<String, String> params);

    /**
     * 验证手机号
     */
    @FormUrlEncoded
    @POST("/gw/customerAcctFind/checkPhone")
    Observable<EPassportApiResponse<CheckPhoneInfo>> checkPhone(@FieldMap Map<String, String> params);

    /**
     * 账号密码重置
     */
    @FormUrlEncoded
    @POST("/gw/customerAcctFind/checkPasswordLegal")
    Observable<EPassportApiResponse<CustomerAccountInfo>> verifyPassword(@FieldMap Map<String, String> params);

    /**
     * 上传文件接口
     */
    @Multipart
    @POST("/gw/upload/native")
    Observable<EPassportApiResponse<UploadFileInfo>> uploadFile(@Part MultipartBody.Part medium);

    /**
     * The rms sign-up reply is read into RmsCheckSignMobileModel, the same model checkSignMobile
     * returns, so both replies share one shape.
     */
    @FormUrlEncoded
    @POST("/gw/rms/signUp")
    Observable<EPassportApiResponse<RmsCheckSignMobileModel>> rmsSignUp(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Posts to the rms mobile check with a pre-encoded map.
     */
    @FormUrlEncoded
    @POST("/gw/rms/checkSignMobile")
    Observable<EPassportApiResponse<RmsCheckSignMobileModel>> checkSignMobile(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Reads a dedicated RmsSignUpSmsModel rather than the NormalResponse that every other
     * code-sending endpoint here returns.
     */
    @FormUrlEncoded
    @POST("/gw/rms/sendSignUpSmsCode")
    Observable<EPassportApiResponse<RmsSignUpSmsModel>> sendRmsSignUpSmsCode(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * The code verification reports only through NormalResponse; all four rms calls expect
     * pre-encoded maps.
     */
    @FormUrlEncoded
    @POST("/gw/rms/verifySignUpSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> verifySignUpSmsCode(@FieldMap(encoded = true) Map<String, String> params);
}
