/*
 * Declares two GET requests for the desktop widget layer. Each returns a Call that the caller must
 * execute or enqueue, and each body is wrapped in ApiResponse. getMenu sends six query parameters
 * against a path, while queryDesktopWidgetData names a full URL and sends only the shop id.
 */
package com.sankuai.merchant.platform.base.desktopwidgets.appdata.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean.AppWidgetMidPromotionUIData;
import com.sankuai.merchant.platform.base.desktopwidgets.appdata.bean.AppWidgetUIData;
import com.sankuai.merchant.platform.net.ApiResponse;

public interface AppWidgetApiService {
    /**
     * 获取菜单
     */
    @GET("/gateway-proxy/IMenuQueryService/getMenu")
    Call<ApiResponse<AppWidgetUIData>> getMenu(@Query("terminal") String terminal,
            @Query("client") String client,
            @Query("resourceType") String resourceType,
            @Query("groupCodeList") String ltStr,
            @Query("bizLine") int bizLine,
            @Query("permissionSpace") int permissionSpace
    );

    /**
     * 获取桌面组件数据
     */
    @GET("https://ecom.merchant.example/gw/bot/queryDesktopWidgetData")
    Call<ApiResponse<AppWidgetMidPromotionUIData>> queryDesktopWidgetData(@Query("poiId") long poiId);

}
