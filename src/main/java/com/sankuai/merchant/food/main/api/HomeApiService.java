/*
 * Declares the home-page endpoints under /api/homepage as Retrofit methods. Each method returns an
 * unexecuted Call whose response is parsed into ApiResponse around its model type. None of the
 * methods take arguments, so nothing is shared between them and they can be called in any order.
 */
package com.sankuai.merchant.food.main.api;

import com.sankuai.merchant.food.main.model.MarketingModule;
import com.sankuai.merchant.home.model.MenuData;
import com.sankuai.merchant.food.main.model.SalesData;
import com.sankuai.merchant.food.main.model.ServiceData;
import com.sankuai.merchant.food.main.model.VerifyModuleData;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

@NoProGuard
public interface HomeApiService {

    /**
     * Each of the eight methods always requests the same fixed URL. A Call runs once, so
     * refreshing the data needs clone() or a fresh call to the method. Because the path starts
     * with a slash, it resolves against the host of the base URL.
     */
    @GET("/api/homepage/adds")
    Call<ApiResponse<List<Advertise>>> getHomeAdds();

    @GET("/api/homepage/menuModuleConfig")
    Call<ApiResponse<List<MenuData>>> getHomeMenuData();

    @GET("/api/homepage/pageConfig")
    Call<ApiResponse<List<Integer>>> getHomePageConfig();

    @GET("/api/homepage/salesData")
    Call<ApiResponse<List<SalesData>>> getHomeSalesData();

    @GET("/api/homepage/serviceStoreModuleConfig")
    Call<ApiResponse<ServiceData>> getHomeServiceData();

    @GET("/api/homepage/marketingUniversityModuleConfig")
    Call<ApiResponse<MarketingModule>> getMarketingModuleData();

    @GET("/api/homepage/todoCount")
    Call<ApiResponse<Integer>> getTodoCount();

    @GET("/api/homepage/verifyModuleConfig")
    Call<ApiResponse<List<VerifyModuleData>>> getVerifyModule();
}
