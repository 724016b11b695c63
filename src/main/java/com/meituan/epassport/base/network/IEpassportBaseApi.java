package com.meituan.epassport.base.network;

import com.meituan.epassport.base.login.model.LogoutResult;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NoSecretDataModel;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.RefreshToken;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import java.util.Map;
import rx.Observable;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;

/**
 * The login requests of the passport server (EpassportApiService forwards to it). The requests the passport gateway API (EPassportNewApi) also declares keep its paths; the others are posted to /gw/account/ under the method's own name.
 */
public interface IEpassportBaseApi {
    @FormUrlEncoded
    @POST("/gw/account/accountLogin")
    Observable<EPassportApiResponse<TokenBaseModel>> accountLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/merchantsignup")
    Observable<EPassportApiResponse<TokenBaseModel>> accountSignUp(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/getBgSources")
    Observable<EPassportApiResponse<TokenBaseModel>> getBgSources(@Field("str") String str);

    @FormUrlEncoded
    @POST("/gw/account/logout")
    Observable<EPassportApiResponse<LogoutResult>> logout(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/mobileLogin")
    Observable<EPassportApiResponse<MobileSwitchResponse>> mobileLogin(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/noSecretLoginAccountInfo")
    Observable<EPassportApiResponse<NoSecretDataModel>> noSecretLoginAccountInfo(@Field("str") String str);

    @FormUrlEncoded
    @POST("/gw/account/refreshToken")
    Observable<EPassportApiResponse<RefreshToken>> refreshToken(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/sendLoginSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendLoginSmsCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/sendLoginVoiceCode")
    Observable<EPassportApiResponse<NormalResponse>> sendLoginVoiceCode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("/gw/account/merchantsignup/sendSmsCode")
    Observable<EPassportApiResponse<NormalResponse>> sendSignUpSmsCode(@FieldMap Map<String, String> map);
}
