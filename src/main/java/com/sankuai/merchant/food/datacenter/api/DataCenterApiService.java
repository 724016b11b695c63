/*
 * Declares the HTTP GET endpoints of the operation-data backend, each returning a Call whose body
 * is wrapped in ApiResponse. The endpoints fall into groups: home and overview data keyed by
 * dataType, store (poi) analysis, groupon coupon analysis, maiton plan analysis, and summary
 * lists. Within each analysis group the detail endpoints share one parameter shape: an id string
 * plus searchType, with pageNo and pageSize added for the trading-distribution lists. Summary and
 * store lists that page take pageNo and pageSize as plain query ints.
 */
package com.sankuai.merchant.food.datacenter.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.business.datacenter.businessdetailview.KeyDataInfo;
import com.sankuai.merchant.food.datacenter.data.BizOfflineModel;
import com.sankuai.merchant.food.datacenter.data.BizOnlineModel;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataOverview;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataPlatform;
import com.sankuai.merchant.food.datacenter.data.BusinessSection;
import com.sankuai.merchant.food.datacenter.data.CityDropDownData;
import com.sankuai.merchant.food.datacenter.data.CityPoiListInfo;
import com.sankuai.merchant.business.datacenter.data.DataCenterSetting;
import com.sankuai.merchant.business.datacenter.data.DetailPageListItem;
import com.sankuai.merchant.business.datacenter.data.FlowItemListInfo;
import com.sankuai.merchant.business.datacenter.data.LineChartMultStyleBlockInfo;
import com.sankuai.merchant.food.datacenter.data.PoiDropDownData;
import com.sankuai.merchant.food.datacenter.data.StoreDropdownModel;
import com.sankuai.merchant.food.datacenter.data.StoresModel;
import com.sankuai.merchant.business.datacenter.data.TipInfo;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

import java.util.ArrayList;
import java.util.List;

@NoProGuard
public interface DataCenterApiService {

    /**
     * The same dataType int goes to the home, instruction, overview and platform endpoints, so a
     * caller can load all four for one section with a single value.
     */
    @GET("/api/operationdata/home/v2")
    Call<ApiResponse<BusinessSection>> getBusinessSections(@Query("dataType") int dataType);

    @GET("/api/operationdata/instruction")
    Call<ApiResponse<TipInfo>> getBusinessIndtruction(@Query("dataType") int dataType);

    /**
     * Overview and platform take timeType on top of dataType; both are sent as separate query
     * parameters in the order written.
     */
    @GET("/api/operationdata/overview/v2")
    Call<ApiResponse<BusinessDetailDataOverview>> getBusinessOverview(@Query("dataType") int dataType, @Query("timeType") int timeType);

    @GET("/api/operationdata/platform/v2")
    Call<ApiResponse<BusinessDetailDataPlatform>> getBusinessPlatform(@Query("dataType") int dataType, @Query("timeType") int timeType);

    /**
     * Takes no parameters and returns the whole city and poi list as one CityPoiListInfo object.
     */
    @GET("/api/operationdata/poi")
    Call<ApiResponse<CityPoiListInfo>> getBusinessPoiList();

    /**
     * The body is a list of boxed Integer values, declared as ArrayList rather than List.
     */
    @GET("/api/operationdata/bizAnalysis/bizList")
    Call<ApiResponse<ArrayList<Integer>>> getBizList();

    //poi详情
    @GET("/api/operationdata/poiAnalysis/poiList")
    Call<ApiResponse<List<CityDropDownData>>> getPoiAnalysisPoiList();

    /**
     * poiId travels as a string query value; searchType is shared with the line graph,
     * distribution and flow source calls for the same poi.
     */
    @GET("/api/operationdata/poiAnalysis/keyDataList")
    Call<ApiResponse<KeyDataInfo>> getPoiAnalysisKeyData(@Query("poiId") String poiId, @Query("searchType") int searchType);

    @GET("/api/operationdata/poiAnalysis/lineGraphList")
    Call<ApiResponse<LineChartMultStyleBlockInfo>> getPoiAnalysisLineGraphList(@Query("poiId") String poiId, @Query("searchType") int searchType);

    /**
     * The only paged poi analysis call; pageNo and pageSize are passed through unchanged.
     */
    @GET("/api/operationdata/poiAnalysis/tradingDistribution")
    Call<ApiResponse<DetailPageListItem>> getPoiAnalysisTradingDistribution(@Query("poiId") String poiId, @Query("searchType") int searchType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/api/operationdata/poiAnalysis/flowSourceList")
    Call<ApiResponse<FlowItemListInfo>> getPoiAnalysisFlowSourceList(@Query("poiId") String poiId, @Query("searchType") int searchType);

    //团购单详情：
    @GET("/api/operationdata/bizAnalysis/couponDealList")
    Call<ApiResponse<List<PoiDropDownData>>> getCouponDealList();

    /**
     * Coupon analysis mirrors the poi analysis calls but keys them by dealId and uses the
     * bizAnalysis paths.
     */
    @GET("/api/operationdata/bizAnalysis/couponKeyDataList")
    Call<ApiResponse<KeyDataInfo>> getGrouponAnalysisKeyData(@Query("dealId") String dealId, @Query("searchType") int searchType);

    @GET("/api/operationdata/bizAnalysis/couponLineGraphList")
    Call<ApiResponse<LineChartMultStyleBlockInfo>> getCouponLineGraphList(@Query("dealId") String dealId, @Query("searchType") int searchType);

    @GET("/api/operationdata/bizAnalysis/couponTradingPoiList")
    Call<ApiResponse<DetailPageListItem>> getCouponTradingDistribution(@Query("dealId") String dealId, @Query("searchType") int searchType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("/api/operationdata/bizAnalysis/couponFlowSourceList")
    Call<ApiResponse<FlowItemListInfo>> getCouponFlowSourceList(@Query("dealId") String dealId, @Query("searchType") int searchType);

    //买单计划详情：
    @GET("/api/operationdata/bizAnalysis/maitonPlanList")
    Call<ApiResponse<List<PoiDropDownData>>> getMaitonPlanList();

    /**
     * Maiton analysis keys every call by planId in the query string.
     */
    @GET("/api/operationdata/bizAnalysis/maitonKeyDataList")
    Call<ApiResponse<KeyDataInfo>> getMaitonAnalysisKeyData(@Query("planId") String planId, @Query("searchType") int searchType);

    @GET("/api/operationdata/bizAnalysis/maitonLineGraphList")
    Call<ApiResponse<LineChartMultStyleBlockInfo>> getMaitonLineGraphList(@Query("planId") String planId, @Query("searchType") int searchType);

    /**
     * The Java parameter is named dealId, but the query key actually sent is planId, matching the
     * other maiton calls.
     */
    @GET("/api/operationdata/bizAnalysis/maitonTradingPoiList")
    Call<ApiResponse<DetailPageListItem>> getMaitonTradingDistribution(@Query("planId") String dealId, @Query("searchType") int searchType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * The showDiagnosis path is the one that returns DataCenterSetting.
     */
    @GET("/api/operationdata/showDiagnosis")
    Call<ApiResponse<DataCenterSetting>> getDataCenterSetting();
    //买单线下列表
    @GET("/api/operationdata/bizAnalysis/offlineMaitonSummaryList")
    Call<ApiResponse<BizOfflineModel>> getOffBuySummaryList();
    //线上列表
    @GET("/api/operationdata/bizAnalysis/onlineCouponSummaryList")
    Call<ApiResponse<BizOnlineModel>> getGroupSummaryList(@Query("pageNo")int pageNo, @Query("pageSize")int pageSize);
    //团购线下列表
    @GET("/api/operationdata/bizAnalysis/offlineCouponSummaryList")
    Call<ApiResponse<BizOfflineModel>> getOffGroupSummaryList();
    // 线上买单列表
    @GET("/api/operationdata/bizAnalysis/onlineMaitonSummaryList")
    Call<ApiResponse<BizOnlineModel>> getBuySummaryList(@Query("pageNo")int pageNo, @Query("pageSize")int pageSize);

    //经营分析门店列表
    @GET("/api/operationdata/poiAnalysis/cityList")
    Call<ApiResponse<StoreDropdownModel>> getStoreDropdownList();

    /**
     * Adds cityId and sortType to the usual paging pair, all sent as int query values.
     */
    @GET("/api/operationdata/poiAnalysis/poiSummaryList")
    Call<ApiResponse<StoresModel>> getStoreSummaryList(@Query("cityId")int cityId, @Query("sortType")int sortType, @Query("pageNo")int pageNo, @Query("pageSize")int pageSize);

}
