/*
 * Declares two GET calls whose relative paths resolve against the base URL of the Retrofit
 * instance that creates this interface, and Gson-style beans receive the JSON bodies.
 */
package com.meituan.epassport.libcore.network.retrofit;

import com.meituan.epassport.libcore.modules.model.ScanSdkTicketBean;
import com.meituan.epassport.libcore.modules.model.ScanTokenBean;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

import rx.Observable;

public interface IWXScanLoginApi {

    /**
     * Each argument becomes a URL query parameter. The Observable sends nothing until it is
     * subscribed.
     */
    @GET("token")
    Observable<ScanTokenBean> getWXScanCodeToken(@Query("grant_type") String grantType, @Query("appid") String appId,
                                                 @Query("secret") String secret);

    /**
     * The access token and type are passed as query parameters and are not checked here.
     */
    @GET("ticket/getticket")
    Observable<ScanSdkTicketBean> getWXScanSdkTicket(@Query("access_token") String accessToken,
                                                     @Query("type") String type);

}
