/*
 * Declares the HTTP endpoints of the coupon verification flow as a Retrofit-style interface. The
 * endpoints cover looking up a ticket's detail, verifying it, reading the verify result, and
 * cancelling a verification by ticket, by captcha or by account. Others upload Wi-Fi info and
 * images and send a digit-recognition request. Every method returns an unexecuted Call, so nothing
 * is sent until the caller executes or enqueues it. The annotations decide where each argument
 * goes: the query string for GET, form fields for FormUrlEncoded POST, a serialized body for
 * @Body, and parts plus headers for the multipart upload. Relative paths resolve against whatever
 * base URL the client is built with.
 */
package com.sankuai.merchant.voucher.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.s;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.voucher.data.CancelConsumeReqBody;
import com.sankuai.merchant.voucher.data.CancelConsumeResult;
import com.sankuai.meituan.merchant.model.CancelVerifyResult;
import com.sankuai.merchant.voucher.data.CouponVerifyResult;
import com.sankuai.merchant.voucher.data.NewFullDetail;
import com.sankuai.merchant.voucher.data.NewVerifyResult;
import com.sankuai.merchant.voucher.data.RecognizeDigitCodeResult;
import com.sankuai.merchant.voucher.data.UploadImageResultData;

import java.util.Map;

@Keep
public interface CouponVerifyApiService {

    /**
     * Candidate base URLs for the relative paths below; the interface itself does not pick one,
     * the client that creates it does.
     */
    String VERIFY_BASE_URL = "https://merchant-verify.example";
    String VERIFY_ECOM_BASE_URL = "https://merchant-ecom.example";

    /**
     * All three arguments go into the query string; poiId is sent as a long here, while the
     * form-encoded cancel calls send it as a String.
     */
    @GET("/gateway-proxy/api/verify/v3/ticketDetail")
    Call<ApiResponse<NewFullDetail>> getCouponDetailV3(@Query("ticket") String ticket,
                                                       @Query("poiId") long poiId,
                                                       @Query("inputmethod") int inputmethod);

    /**
     * 获取核销结果
     */
    @GET("/gateway-proxy/api/verify/v3/getVerifyResult")
    Call<ApiResponse<NewVerifyResult>> getVerifyResultV3(@Query("poiId") long poiId, @Query("authStr") String authStr);

    /**
     * Every entry in params becomes one form field, so the caller alone decides which fields the
     * server receives.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/api/verify/v3/ticketVerify")
    Call<ApiResponse<CouponVerifyResult>> verifyCouponTicketV3(@FieldMap Map<String, Object> params);

    /**
     * Unlike cancelVerify further down, this v4 call also sends the verify count, purchase price
     * and coupon type, which share name and type with the purchasePrice and couponType fields of
     * CouponVerifyResult.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/api/verify/v4/cancelVerify")
    Call<ApiResponse<CancelVerifyResult>> cancelNormalVerify(@Field("ticket") String ticket,
                                                             @Field("poiId") String poiId,
                                                             @Field("verifyNum") int verifyNum,
                                                             @Field("purchasePrice") double purchasePrice,
                                                             @Field("couponType") int couponType);

    /**
     * Answers with the same NewVerifyResult type as getVerifyResultV3.
     */
    @FormUrlEncoded
    @POST("/gateway-proxy/api/verify/v3/verifyPay")
    Call<ApiResponse<NewVerifyResult>> verifyCouponTicketNew(@FieldMap Map<String, Object> params);

    /**
     * 上传Wi-Fi信息
     */
    @POST("/api/common/postWifiInfoV2")
    @FormUrlEncoded
    Call<ApiResponse<String>> uploadWifiInfo(@FieldMap Map<String, String> params);


    /**
     * First step of the captcha cancel path; the captcha it triggers is then passed to
     * checkCancelCaptchaV2.
     */
    @FormUrlEncoded
    @POST("/activity/gw/rpc/couponVerify/ReceiptConsumeBusinessService/sendCancelCaptchaV2")
    Call<ApiResponse<CancelConsumeResult>> sendCancelCaptchaV2(@Field("code") String code);

    @FormUrlEncoded
    @POST("/activity/gw/rpc/couponVerify/ReceiptConsumeBusinessService/checkCancelCaptchaV2")
    Call<ApiResponse<CancelConsumeResult>> checkCancelCaptchaV2(@Field("captcha") String captcha);


    /**
     * No FormUrlEncoded here: the whole CancelConsumeReqBody is serialized as the request body by
     * the client's converter.
     */
    @POST("/emis/gw/ReceiptConsumeBusinessService/cancelConsumeByAccount")
    Call<ApiResponse<CancelConsumeResult>> cancelConsumeByAcctV2(@Body CancelConsumeReqBody params);


    @FormUrlEncoded
    @POST("/gateway-proxy/api/verify/v3/cancelVerify")
    Call<ApiResponse<String>> cancelVerify(@Field("ticket") String ticket, @Field("poiId") String poiId);

    /**
     * The absolute URL overrides the base URL, and bucket fills its path segment. The response is
     * not wrapped in ApiResponse, so callers read UploadImageResultData directly.
     */
    @Multipart
    @POST("https://image-upload.example/extrastorage/new/{bucket}")
    Call<UploadImageResultData> upload(@Path("bucket") String bucket,
                                       @Query("isHttps") boolean https,
                                       @Header("client-id") String clientId,
                                       @Header("token") String token,
                                       @Header("Host") String host,
                                       @Header("filename") String filename,
                                       @Header("type") String type,
                                       @Part s.b file);

    /**
     * The caller supplies the Content-Type header for the serialized params map; the result, like
     * upload's, is not wrapped in ApiResponse.
     */
    @POST("/gateway-proxy/IDigitRecogService/recognizeDigitCode")
    Call<RecognizeDigitCodeResult> openaiCompletions(@Header("Content-Type") String contentType,
            @Body Map<String, Object> params);
}
