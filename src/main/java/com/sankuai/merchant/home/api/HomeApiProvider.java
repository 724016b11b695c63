package com.sankuai.merchant.home.api;

import com.google.gson.JsonObject;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.retrofit2.http.QueryMap;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.home.data.HomepageAdvertise;
import com.sankuai.merchant.home.data.PromoteDealInfo;
import com.sankuai.merchant.home.data.TabNotify;
import com.sankuai.merchant.home.message.data.Message;
import com.sankuai.merchant.home.message.data.MessageWithAM;
import com.sankuai.merchant.home.model.CoopData;
import com.sankuai.merchant.home.model.MarketingModule;
import com.sankuai.merchant.home.model.MenuData;
import com.sankuai.merchant.home.model.SaleCenterData;
import com.sankuai.merchant.home.model.SalesData;
import com.sankuai.merchant.platform.net.api.RetrofitManager2;

import java.util.List;
import java.util.Map;

/**
 * The home page's requests of the loaders (answers as the core module's {@link ApiResponse}), on
 * the same host as {@link HomepageApiService}. The service is made on first use.
 */
public final class HomeApiProvider {
    private static volatile Service service;

    private HomeApiProvider() {
    }

    public static Service getInstance() {
        if (service == null) {
            synchronized (HomeApiProvider.class) {
                if (service == null) {
                    service = RetrofitManager2.getInstance().create(Service.class, HomepageApiService.MEISHI_RELEASE_URL);
                }
            }
        }
        return service;
    }

    /** The same service as {@link #getInstance()}. */
    public static Service getService() {
        return getInstance();
    }

    public interface Service {
        /** Whether the account manager entry shows, and its settings. */
        @GET("/api/message/showAm")
        Call<ApiResponse<JsonObject>> getShowAm();

        /** The home banner's ads for a city (null for every city). */
        @GET("/api/homepage/ads")
        Call<ApiResponse<List<HomepageAdvertise>>> getHomeAdds(@Query("cityId") String cityId);

        /** The unread counts of the message tab for a message type. */
        @GET("/api/message/msgCount")
        Call<ApiResponse<TabNotify>> getMsgCount(@Query("msgType") String msgType);

        /** The account managers' messages. */
        @GET("/api/message/amMessage")
        Call<ApiResponse<List<MessageWithAM.AMInfo>>> getAMMessage();

        @GET("/api/message/msgWithAm")
        Call<ApiResponse<MessageWithAM>> getMessageWithAm();

        /** The messages of one type from offset on, a page at a time. */
        @GET("/api/message/v2/list")
        Call<ApiResponse<List<Message>>> getMessageList(@Query("msgType") String type, @Query("offset") int offset);

        @GET("/api/message/v3/msgWithAm")
        Call<ApiResponse<MessageWithAM>> getMessageWithAmV3(@QueryMap Map<String, Object> params);

        /** The home function-management menu. */
        @GET("/api/homepage/menuModuleConfig")
        Call<ApiResponse<List<MenuData>>> getHomeMenuData();

        /** The home sales figures. */
        @GET("/api/homepage/salesData")
        Call<ApiResponse<List<SalesData>>> getHomeSalesData();

        /** The home marketing-center entries. */
        @GET("/api/homepage/marketCenter")
        Call<ApiResponse<List<SaleCenterData>>> getMarketCenterData();

        /** The home cooperation-business entries. */
        @GET("/api/homepage/cooperation")
        Call<ApiResponse<List<CoopData>>> getCooperateData();

        /** The home marketing-college module. */
        @GET("/api/homepage/marketingUniversityModuleConfig")
        Call<ApiResponse<MarketingModule>> getMarketingModuleData();

        /** The start-up ads (splash promotions). */
        @GET("/bizapi/promotstart")
        Call<ApiResponse<List<PromoteDealInfo>>> getAppStartAds();
    }
}
