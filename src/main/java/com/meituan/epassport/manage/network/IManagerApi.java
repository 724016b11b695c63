package com.meituan.epassport.manage.network;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.manage.customer.model.CheckPhoneInfo;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.customer.model.QualificationTypesInfo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.SubmitInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.device.model.DeviceLogInfo;
import com.meituan.epassport.manage.device.model.DeviceManageInfo;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.manage.forgot.model.BizAccountInfo;
import com.meituan.epassport.manage.forgot.model.PhoneInfo;
import com.sankuai.meituan.retrofit2.MultipartBody;
import java.util.Map;
import rx.Observable;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

/**
 * The account-management requests of the passport server (ManagerApiService forwards to it). The
 * requests the passport gateway API (EPassportNewApi) also declares keep its paths; the others
 * are posted to /gw/account/ under the method's own name.
 */
public interface IManagerApi {
    @FormUrlEncoded
    @POST("/gw/account/resetLoginName")
    Observable<EPassportApiResponse<NormalResponse>> resetLoginName(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/getLoginDevice")
    Observable<EPassportApiResponse<DeviceManageInfo>> getLoginDevice(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/gw/account/logoutByDevice")
    Observable<EPassportApiResponse<NormalResponse>> logoutByDevice(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/getLoginLog")
    Observable<EPassportApiResponse<DeviceLogInfo>> getLoginLog(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/gw/account/findPasswordSendSms")
    Observable<EPassportApiResponse<NormalResponse>> findPasswordSendSms(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/findPasswordGetMaskMobile")
    Observable<EPassportApiResponse<PhoneInfo>> findPasswordGetMaskMobile(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/findPasswordVerifySms")
    Observable<EPassportApiResponse<NormalResponse>> findPasswordVerifySms(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/findPasswordResetPassword")
    Observable<EPassportApiResponse<NormalResponse>> findPasswordResetPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/findAccAndPasswordSendSms")
    Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordSendSms(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/findAccAndPasswordGetAccountList")
    Observable<EPassportApiResponse<AccInfo>> findAccAndPasswordGetAccountList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/findAccAndPasswordResetPassword")
    Observable<EPassportApiResponse<NormalResponse>> findAccAndPasswordResetPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("gw/customerAcctFind/getRequestCode")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getRequestCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/customerAcctFind/checkPasswordLegal")
    Observable<EPassportApiResponse<CustomerAccountInfo>> verifyPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/sendNewPhoneSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendNewPhoneSmsCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/modifyPhone/oldPhone/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendOldMobileSmsCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/modifyPhone/oldPhone/verifySmsCode")
    Observable<EPassportApiResponse<NormalResponse>> verifyOldMobile(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/sendBindSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendBindSmsCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/sendEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> sendEmailCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/modifyPhone/newPhone/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendNewMobileSmsCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/sendOldEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> sendOldEmailCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/verifyEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> verifyEmailCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/modifyPhone/submit")
    Observable<EPassportApiResponse<NormalResponse>> verifyNewMobile(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/verifyOldEmailCode")
    Observable<EPassportApiResponse<NormalResponse>> verifyOldEmailCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/submitNewPhone")
    Observable<EPassportApiResponse<NormalResponse>> submitNewPhone(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/gw/account/resetPassword")
    Observable<EPassportApiResponse<NormalResponse>> resetPassword(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/queryAcctInfoByToken")
    Observable<EPassportApiResponse<BizAccountInfo>> queryAcctInfoByToken(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/getCurrentAccountInfo")
    Observable<EPassportApiResponse<BizAccountInfo>> getCurrentAccountInfo(@Field("str") String str);

    @FormUrlEncoded
    @POST("/gw/account/modifyAccountInfo")
    Observable<EPassportApiResponse<NormalResponse>> modifyAccountInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/getBgSources")
    Observable<EPassportApiResponse<TokenBaseModel>> getBgSources(@Field("str") String str);

    @FormUrlEncoded
    @POST("/gw/customerAcctFind/getCustomerAcctInfos")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfos(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/customerAcctFind/getCustomerAcctInfosByAcct")
    Observable<EPassportApiResponse<CustomerAccountInfo>> getCustomerAcctInfosByAcc(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/customerAcctFind/submit")
    Observable<EPassportApiResponse<SubmitInfo>> infoSubmit(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/gw/customerAcctFind/checkPhone")
    Observable<EPassportApiResponse<CheckPhoneInfo>> checkPhone(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/verifyLegalPersonInfo")
    Observable<EPassportApiResponse<LegalPersonResultInfo>> verifyLegalPersonInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/getFindCategory")
    Observable<EPassportApiResponse<CategoryInfo>> getFindCategory(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/getQualificationTypes")
    Observable<EPassportApiResponse<QualificationTypesInfo>> getQualificationTypes(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/customerAcctFind/recognizeBusinessLicense")
    Observable<EPassportApiResponse<RecognizeLicenseInfo>> recognizeLicense(@FieldMap Map<String, String> map);

    @Multipart
    @POST("/gw/upload/native")
    Observable<EPassportApiResponse<UploadFileInfo>> uploadFile(@Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST("/gw/account/getLegalPersonInfo")
    Observable<EPassportApiResponse<LegalPersonInfo>> getLegalPersonInfo(@Field("str") String str);

    @FormUrlEncoded
    @POST("/gw/account/submitVerifiyInfo")
    Observable<EPassportApiResponse<NormalResponse>> submitVerifiyInfo(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/gw/account/modifyName")
    Observable<EPassportApiResponse<NormalResponse>> modifyName(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/getFindVerify")
    Observable<EPassportApiResponse<NormalResponse>> getFindVerify(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/getELicense")
    Observable<EPassportApiResponse<NormalResponse>> getELicense(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/mobileBind")
    Observable<EPassportApiResponse<NormalResponse>> mobileBind(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/sendCustomerSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendCustomerSmsCode(@FieldMap Map<String, String> map);
}
