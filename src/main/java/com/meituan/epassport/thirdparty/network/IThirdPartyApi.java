/*
 * Retrofit declarations of form-encoded POST calls to the gw endpoints for QR code scan and
 * confirm login, national certificate and Wx login, bind and unbind, Apple unbind, authorization
 * code and bind info lookup. Each call returns an Rx Observable of EPassportApiResponse wrapping
 * its result model, and sends either named form fields or a map of fields the caller builds.
 */
package com.meituan.epassport.thirdparty.network;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.thirdparty.bindthirdinfo.ThirdBindInfo;
import com.meituan.epassport.thirdparty.model.ScanLoginResult;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;

import java.util.Map;

import rx.Observable;

public interface IThirdPartyApi {
    /**
     * Sends the token, an int type, a unique id and a PC uuid as four form fields and yields a
     * ScanLoginResult.
     */
    @FormUrlEncoded
    @POST("/gw/qrcode/login")
    Observable<EPassportApiResponse<ScanLoginResult>> appScanConfirmLogin(@Field("token") String token,
            @Field("type") int type, @Field("uniqueId") String uniqueId, @Field("pcUuid") String pcUuid);

    /**
     * With encoded = true Retrofit sends the map keys and values as given, without URL-encoding
     * them again, so callers must pass text that is already encoded.
     */
    @FormUrlEncoded
    @POST("/gw/third/ct/bind")
    Observable<EPassportApiResponse<NormalResponse>> bindNationAuth(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/third/wechat/bind")
    Observable<EPassportApiResponse<NormalResponse>> bindWX(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * This map has no encoded flag, so Retrofit URL-encodes its keys and values itself, unlike the
     * bind and unbind calls.
     */
    @FormUrlEncoded
    @POST("/gw/third/bindInfo")
    Observable<EPassportApiResponse<ThirdBindInfo>> getBindInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/third/ct/code")
    Observable<EPassportApiResponse<NormalResponse>> getYodaAuthorize(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/third/ct/loginBind")
    Observable<EPassportApiResponse<NormalResponse>> loginBindNationAuth(@FieldMap(encoded = true) Map<String, String> params);

    /**
     * Login calls yield a TokenBaseModel instead of the NormalResponse the bind calls return.
     */
    @FormUrlEncoded
    @POST("/gw/third/ct/login")
    Observable<EPassportApiResponse<TokenBaseModel>> loginByTC(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/third/wechat/login")
    Observable<EPassportApiResponse<TokenBaseModel>> loginByWX(@FieldMap Map<String, String> params);

    /**
     * Takes the same token, unique id and PC uuid fields as the confirm call but no type field,
     * and also yields a ScanLoginResult.
     */
    @FormUrlEncoded
    @POST("gw/qrcode/scan")
    Observable<EPassportApiResponse<ScanLoginResult>> qrCodeScan(@Field("token") String token,
            @Field("uniqueId") String uniqueId, @Field("pcUuid") String pcUuid);

    @FormUrlEncoded
    @POST("/gw/third/apple/unbind")
    Observable<EPassportApiResponse<NormalResponse>> unBindApple(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/third/ct/unbind")
    Observable<EPassportApiResponse<NormalResponse>> unBindNationAuth(@FieldMap(encoded = true) Map<String, String> params);

    @FormUrlEncoded
    @POST("/gw/third/wechat/unbind")
    Observable<EPassportApiResponse<NormalResponse>> unBindWX(@FieldMap(encoded = true) Map<String, String> params);
}
