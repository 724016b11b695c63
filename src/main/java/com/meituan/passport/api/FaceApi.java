/*
 * Declares the face-login HTTP endpoints as form-encoded POST calls, each returning an rx
 * Observable of its parsed result. FaceApiFactory names this interface as its API class. Every
 * method sends uuid as a URL query parameter while fingerprint and the other values go in the form
 * body. The collect, open-apply and open calls share the token/collect_source and
 * request_code/response_code fields, which tie one face-verification step to the next.
 */
package com.meituan.passport.api;

import android.support.annotation.NonNull;
import android.support.annotation.RestrictTo;

import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.response.FaceCollectResult;
import com.meituan.passport.pojo.response.FaceLoginApplyResult;
import com.meituan.passport.pojo.response.FaceOpenApplyResult;
import com.meituan.passport.pojo.response.FaceOpenResult;
import com.meituan.passport.pojo.response.FaceShowResult;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

import rx.Observable;

/**
 * Lint flags calls to this interface from code outside its own library.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public interface FaceApi {

    /*刷脸登录*/

    // 人脸采集接口
    @FormUrlEncoded
    @POST("v1/faceCollect/isshow")
    Observable<FaceCollectResult> faceCollect(@Field("token") String token, @Field("collect_source") int collect_source, @Field("fingerprint") String fingerprint, @Query(value = "uuid") @NonNull String uuid);

    //查询是否展示刷脸登录
    @FormUrlEncoded
    @POST("v1/login/verify/face/isshow")
    Observable<FaceShowResult> showFaceLogin(@Field("cipher_userid") String cipher_userid, @Field("fingerprint") String fingerprint, @Query(value = "uuid") @NonNull String uuid);

    /**
     * Field annotations, not parameter order, decide where a value goes, so sim_mask_mobile is
     * still a form field even though it follows the query uuid.
     */
    @FormUrlEncoded
    @POST("v1/login/verify/face/loginapply")
    Observable<FaceLoginApplyResult> faceLoginApply(@Field("ticket") String ticket, @Field("request_code") String request_code, @Field("response_code") String response_code, @Field("fingerprint") String fingerprint, @Query(value = "uuid") @NonNull String uuid, @Field("sim_mask_mobile") String sim_mask_mobile);

    // 人脸信息开通
    @FormUrlEncoded
    @POST("v1/login/verify/face/openapply")
    Observable<FaceOpenApplyResult> faceOpenApply(@FieldMap Map<String, Object> map, @Field("request_code") String request_code, @Field("response_code") String response_code, @Field("fingerprint") String fingerprint, @Query(value = "uuid") @NonNull String uuid);

    /**
     * Unlike the other open call, this one sends the collection token and source together with the
     * request/response code pair.
     */
    @FormUrlEncoded
    @POST("v1/login/verify/face/open")
    Observable<FaceOpenResult> faceOpen(@Field("token") String token, @Field("collect_source") int collect_source, @Field("request_code") String request_code, @Field("response_code") String response_code, @Field("fingerprint") String fingerprint, @Query(value = "uuid") @NonNull String uuid);

    // 刷脸登录
    @FormUrlEncoded
    @POST("v1/login/verify/face/login")
    Observable<User> faceLogin(@FieldMap Map<String, Object> map, @Field("fingerprint") String fingerprint, @Query(value = "uuid") @NonNull String uuid);
}
