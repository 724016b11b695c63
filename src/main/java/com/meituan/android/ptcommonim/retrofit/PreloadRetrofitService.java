/*
 * Retrofit interface for chat-page preload requests in which the full endpoint is passed on every
 * call through @Url, so one service instance can reach whatever address each request needs. Every
 * method returns the raw JsonObject and leaves parsing to the caller. getShopDataSummary is the
 * only GET, and it takes an explicit Cookie header plus a query map. postChatPreload sends both a
 * query map and a body, and the remaining methods POST a single body map.
 */
package com.meituan.android.ptcommonim.retrofit;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.meituan.retrofit2.http.Url;

import java.util.Map;

/**
 * 会话页预请求统一 Retrofit 接口
 */
public interface PreloadRetrofitService {

    @GET
    Call<JsonObject> getShopDataSummary(
            @Url String url,
            @Header("Cookie") String cookie,
            @QueryMap Map<String, Object> params);


    @POST
    Call<JsonObject> postSyncHistoryShow(
            @Url String url,
            @Body Map<String, Object> body
    );

    @POST
    Call<JsonObject> postBaseInfo(
            @Url String url,
            @Body Map<String, Object> body
    );


    @POST
    Call<JsonObject> postNotifyConfig(
            @Url String url,
            @Body Map<String, Object> body
    );

    @POST
    Call<JsonObject> postUnreadCount(
            @Url String url,
            @Body Map<String, Object> body
    );

    @POST
    Call<JsonObject> postConversationList(
            @Url String url,
            @Body Map<String, Object> body
    );

    @POST
    Call<JsonObject> postChatPreload(
            @Url String url,
            @QueryMap Map<String, Object> query,
            @Body Map<String, Object> body
    );


}
