/*
 * Declares the Retrofit endpoints under mtgsig/v2 that the verification flow calls. Page data and
 * authorize are form posts. A generic action/job endpoint comes in a multipart and a form variant.
 * Captcha and arbitrary image fetches are typed as Bitmap, which needs a matching converter on the
 * Retrofit instance that builds this service. Relative paths resolve against that instance's base
 * URL, except in getBitmap, whose @Url argument replaces it.
 */
package com.meituan.android.yoda.network.retrofit;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.meituan.android.yoda.bean.YodaResult;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.MultipartBody;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Headers;
import com.sankuai.meituan.retrofit2.http.Multipart;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Part;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface YodaApiRetrofitService {

    /**
     * The int source is sent as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("mtgsig/v2/ext_api/page_data")
    @Headers("retrofit-mt-request-timeout:3000")
    Call<YodaResult> getPageData(@Field("requestCode") String requestCode, @Field("fingerprint") String fingerprint, @Field("source") int source, @Field("feVersion") String feVersion);

    /**
     * Every argument becomes one form field, including flags such as autoSend and needInput that
     * are passed as strings. Unlike most neighbours, it carries no timeout header.
     */
    @POST("mtgsig/v2/api/login/authorize")
    @FormUrlEncoded
    Call<YodaResult> authorize(@Field("riskLevel") String riskLevel, @Field("uuid") String uuid, @Field("ip") String ip, @Field("platform") int platform, @Field("partner") int partner, @Field("ua") String ua, @Field("version") String version, @Field("app") int app, @Field("user") String user, @Field("succCallbackUrl") String succCallbackUrl, @Field("mobile") String mobile, @Field("autoSend") String autoSend, @Field("theme") String theme, @Field("accountSystem") int accountSystem, @Field("sequenceId") String sequenceId, @Field("needInput") String needInput, @Field("isVoiceAndSMSBanded") String isVoiceAndSMSBanded);

    /**
     * Multipart variant: feVersion travels as its own part and each element of fileParts as
     * another. It shares its path with the form overload below, and Java picks between them by
     * argument types.
     */
    @Multipart
    @POST("mtgsig/v2/ext_api/{action}/{job}")
    Call<YodaResult> yodaRequest(@Path(value = "action") String action, @Path(value = "job") String job, @Part MultipartBody.Part feVersionPart, @Part List<MultipartBody.Part> fileParts);

    /**
     * Form variant of the same endpoint. Each map entry becomes one field, with a 6000 timeout
     * header, the longest in this file.
     */
    @POST("mtgsig/v2/ext_api/{action}/{job}")
    @FormUrlEncoded
    @Headers("retrofit-mt-request-timeout:6000")
    Call<YodaResult> yodaRequest(@Path(value = "action") String action, @Path(value = "job") String job, @FieldMap Map<String, String> fields);

    /**
     * request_code is marked NonNull, while action and feVersion are sent as ordinary query
     * parameters.
     */
    @GET("mtgsig/v2/captcha")
    @Headers("retrofit-mt-request-timeout:3000")
    Call<Bitmap> captcha(@Query("request_code") @NonNull String requestCode, @Query("action") String action, @Query("feVersion") String feVersion);

    /**
     * Takes the complete image URL, so the base URL is not applied.
     */
    @GET
    Call<Bitmap> getBitmap(@Url String imageUrl);

}
