package com.meituan.ssologin.retrofit;

import com.meituan.ssologin.entity.request.ResetPasswordRequest;
import com.meituan.ssologin.entity.request.VerifyIamImgCaptchaRequest;
import com.meituan.ssologin.entity.response.DeleteDeviceResponse;
import com.meituan.ssologin.entity.response.DeviceBaseResponse;
import com.meituan.ssologin.entity.response.DeviceListResponse;
import com.meituan.ssologin.entity.response.IamBaseResponse;
import com.meituan.ssologin.entity.response.IamImgCaptchaResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The account (IAM) server's captcha calls, relative to the environment's account pages URL
 * (SsoEnvironmentHolder.getCurrent().getDcUrl()).
 */
public interface IamApiService {

    /** An image captcha for the device. */
    @GET("iam/captcha/img")
    Observable<IamImgCaptchaResponse> getIamImgCaptcha(@Query("deviceId") String deviceId);

    /** Checks the answer to an image captcha. */
    @POST("iam/captcha/img/verify")
    Observable<IamBaseResponse> verifyIamImgCaptcha(@Body VerifyIamImgCaptchaRequest request);

    /** Sets the new password of an account. */
    @POST("iam/password/reset")
    Observable<IamBaseResponse> resetPassword(@Body ResetPasswordRequest request);

    /** The devices signed in to the account whose ssoid cookie is given. */
    @GET("iam/device/list")
    Observable<DeviceBaseResponse<DeviceListResponse>> queryDevices(@Header("Cookie") String ssoidCookie);

    /** Signs the given device out of the account whose ssoid cookie is given. */
    @POST("iam/device/delete")
    Observable<DeviceBaseResponse<DeleteDeviceResponse>> deleteDevice(@Header("Cookie") String ssoidCookie, @Query("deviceUuid") String deviceUuid);
}
