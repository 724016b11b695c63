/*
 * Declares one-key login and signup endpoints for the chinamobile and chinatelecom paths, each a
 * form-encoded POST that yields a User. Extra parameters from the map are merged into the form
 * body. Login calls send access_token, appid, the request/response code pair and ticket, with uuid
 * in the query string. The ticket variants send only uuid, ticket and fingerprint as form fields
 * and post to the signup path.
 */
package com.meituan.passport.api;

import com.meituan.passport.pojo.User;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FieldMap;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.Query;

import java.util.Map;

import rx.Observable;

public interface OperatorApi {

    /**
     * Here uuid is a query parameter, while the ticket variants below send it as a form field.
     */
    @FormUrlEncoded
    @POST("v1/login/onekey/chinamobile")
    Observable<User> chinamobileLogin(@Field("access_token") String access_token, @Query("uuid") String uuid,
                                      @Field("fingerprint") String fingerprint, @Field("appid") String appid,
                                      @Field("request_code") String request_code, @Field("response_code") String response_code,
                                      @Field("ticket") String ticket, @FieldMap Map<String, Object> params);

    /**
     * Despite its name, this method posts to the signup path and needs no access_token or appid.
     */
    @FormUrlEncoded
    @POST("v1/signup/onekey/chinamobile")
    Observable<User> chinamobileTicketLogin(@Field("uuid") String uuid, @Field("ticket") String ticket,
                                            @Field("fingerprint") String fingerprint, @FieldMap Map<String, Object> params);

    /**
     * Same fields and layout as chinamobileLogin, sent to the chinatelecom login path.
     */
    @FormUrlEncoded
    @POST("v1/login/onekey/chinatelecom")
    Observable<User> chinatelecomLogin(@Field("access_token") String access_token, @Query("uuid") String uuid,
                                       @Field("fingerprint") String fingerprint, @Field("appid") String appid,
                                       @Field("request_code") String request_code, @Field("response_code") String response_code,
                                       @Field("ticket") String ticket, @FieldMap Map<String, Object> params);

    /**
     * Mirrors chinamobileTicketLogin against the chinatelecom signup path.
     */
    @FormUrlEncoded
    @POST("v1/signup/onekey/chinatelecom")
    Observable<User> chinatelecomTicketLogin(@Field("uuid") String uuid, @Field("ticket") String ticket,
                                             @Field("fingerprint") String fingerprint, @FieldMap Map<String, Object> params);


}
