/*
 * Declares the data center's HTTP endpoints as a retrofit2 service interface. The library builds a
 * proxy from the interface and turns each annotated method into a GET request, filling query or
 * path values from the parameters. Every method returns an unexecuted Call wrapping an ApiResponse
 * of the model to parse, so callers decide when to execute or enqueue it. The operationdata paths
 * serve the home sections, the overview and the analysis pages: coupon calls key on a dealId,
 * maiton calls on a planId and store calls on a poiId. The bizapi paths serve city, category and
 * nearby-store data, and @Keep stops code shrinking from stripping the interface the library reads
 * by reflection.
 */
package com.sankuai.merchant.business.datacenter.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Path;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.meituan.merchant.model.CityCategory;
import com.sankuai.meituan.merchant.model.CityPoi;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;
import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.meituan.merchant.model.PromoteTop;
import com.sankuai.merchant.business.datacenter.businessdetailview.KeyDataInfo;
import com.sankuai.merchant.business.datacenter.data.BizOfflineModel;
import com.sankuai.merchant.business.datacenter.data.BizOnlineModel;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataOverview;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataPlatform;
import com.sankuai.merchant.business.datacenter.data.BusinessSection;
import com.sankuai.merchant.business.datacenter.data.CityDropDownData;
import com.sankuai.merchant.business.datacenter.data.CityPoiListInfo;
import com.sankuai.merchant.business.datacenter.data.DataCenterSetting;
import com.sankuai.merchant.business.datacenter.data.DetailPageListItem;
import com.sankuai.merchant.business.datacenter.data.DiagnosEnter;
import com.sankuai.merchant.business.datacenter.data.FlowItemListInfo;
import com.sankuai.merchant.business.datacenter.data.LineChartMultStyleBlockInfo;
import com.sankuai.merchant.business.datacenter.data.PoiDropDownData;
import com.sankuai.merchant.business.datacenter.data.SolutionSuggest;
import com.sankuai.merchant.business.datacenter.data.StoreDropdownModel;
import com.sankuai.merchant.business.datacenter.data.StoresModel;
import com.sankuai.merchant.business.datacenter.data.TipInfo;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据中心 api
 */
@Keep
public interface DataCenterApiService {

    /**
     * 获取数据说明
     */
    @GET("/api/operationdata/instruction")
    Call<ApiResponse<TipInfo>> getBusinessIndtruction(@Query("dataType") int dataType);

    /**
     * Sends both selectors as query parameters, e.g. dataType 1 and timeType 2 request
     * /api/operationdata/overview/v2?dataType=1&timeType=2.
     */
    @GET("/api/operationdata/overview/v2")
    Call<ApiResponse<BusinessDetailDataOverview>> getBusinessOverview(@Query("dataType") int dataType,
                                                                    @Query("timeType") int timeType);

    /**
     * Takes the same dataType and timeType pair as the overview call but parses the reply into the
     * platform model.
     */
    @GET("/api/operationdata/platform/v2")
    Call<ApiResponse<BusinessDetailDataPlatform>> getBusinessPlatform(@Query("dataType") int dataType,
                                                                      @Query("timeType") int timeType);

    /**
     * The query key comes from the annotation, so the parameter named type is still sent as
     * dataType.
     */
    @GET("/api/operationdata/home/v2")
    Call<ApiResponse<BusinessSection>> getBusinessSections(@Query("dataType") int type);

    /**
     * Sends no parameters; the reply lists stores as a CityPoiListInfo.
     */
    @GET("/api/operationdata/poi")
    Call<ApiResponse<CityPoiListInfo>> getBusinessPoiList();

    /**
     * Parameterless; the reply is read as the data center settings model.
     */
    @GET("/api/operationdata/showDiagnosis")
    Call<ApiResponse<DataCenterSetting>> getDataCenterSetting();

    /**
     * Parameterless; the reply is read as the diagnosis entry model.
     */
    @GET("/api/operationdata/home/diagnosisEntry")
    Call<ApiResponse<DiagnosEnter>> getDiagnosisEntry();

    /**
     * 买单列表
     */
    @GET("/api/operationdata/bizAnalysis/onlineMaitonSummaryList")
    Call<ApiResponse<BizOnlineModel>> getBuySummaryList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 团购列表
     */
    @GET("/api/operationdata/bizAnalysis/onlineCouponSummaryList")
    Call<ApiResponse<BizOnlineModel>> getGroupSummaryList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Unlike the online summary lists, the offline ones take no pageNo or pageSize and return the
     * whole BizOfflineModel in one reply.
     */
    @GET("/api/operationdata/bizAnalysis/offlineMaitonSummaryList")
    Call<ApiResponse<BizOfflineModel>> getOffBuySummaryList();

    /**
     * Offline coupon counterpart of the call above, with the same parameterless, unpaged shape.
     */
    @GET("/api/operationdata/bizAnalysis/offlineCouponSummaryList")
    Call<ApiResponse<BizOfflineModel>> getOffGroupSummaryList();

    /**
     * The reply body is read as a plain list of integer codes.
     */
    @GET("/api/operationdata/bizAnalysis/bizList")
    Call<ApiResponse<ArrayList<Integer>>> getBizList();

    /**
     * 选择团购的下拉选项列表
     */
    @GET("/api/operationdata/bizAnalysis/couponDealList")
    Call<ApiResponse<List<PoiDropDownData>>> getCouponDealList();

    /**
     * 选择买单的下拉选项列表
     */
    @GET("/api/operationdata/bizAnalysis/maitonPlanList")
    Call<ApiResponse<List<PoiDropDownData>>> getMaitonPlanList();

    /**
     * 获取团购折线图
     */
    @GET("/api/operationdata/bizAnalysis/couponLineGraphList")
    Call<ApiResponse<LineChartMultStyleBlockInfo>> getCouponLineGraphList(@Query("dealId") String dealId, @Query("searchType") int searchType);

    /**
     * 获取团购关键数据
     */
    @GET("/api/operationdata/bizAnalysis/couponKeyDataList")
    Call<ApiResponse<KeyDataInfo>> getGrouponAnalysisKeyData(@Query("dealId") String dealId, @Query("searchType") int searchType);

    /**
     * 获取团购流量来源
     */
    @GET("/api/operationdata/bizAnalysis/couponFlowSourceList")
    Call<ApiResponse<FlowItemListInfo>> getCouponFlowSourceList(@Query("dealId") String dealId, @Query("searchType") int searchType);

    /**
     * 获取团购交易分布
     */
    @GET("/api/operationdata/bizAnalysis/couponTradingPoiList")
    Call<ApiResponse<DetailPageListItem>> getCouponTradingDistribution(@Query("dealId") String dealId, @Query("searchType") int searchType, @Query("pageNo") int page, @Query("pageSize") int pageSize);

    /**
     * 获取买单折线图
     */
    @GET("/api/operationdata/bizAnalysis/maitonLineGraphList")
    Call<ApiResponse<LineChartMultStyleBlockInfo>> getMaitonLineGraphList(@Query("planId") String planId, @Query("searchType") int searchType);

    /**
     * 获取买单关键数据
     */
    @GET("/api/operationdata/bizAnalysis/maitonKeyDataList")
    Call<ApiResponse<KeyDataInfo>> getMaitonAnalysisKeyData(@Query("planId") String planId, @Query("searchType") int searchType);

    /**
     * 获取买单交易分布
     */
    @GET("/api/operationdata/bizAnalysis/maitonTradingPoiList")
    Call<ApiResponse<DetailPageListItem>> getMaitonTradingDistribution(@Query("planId") String planId, @Query("searchType") int searchType, @Query("pageNo") int page, @Query("pageSize") int pageSize);


    //店铺分析请求

    /**
     * 店铺分析时获取折线图
     */
    @GET("/api/operationdata/poiAnalysis/lineGraphList")
    Call<ApiResponse<LineChartMultStyleBlockInfo>> getPoiAnalysisLineGraphList(@Query("poiId") String poiId, @Query("searchType") int searchType);

    /**
     * 店铺分析时获取流量来源
     */
    @GET("/api/operationdata/poiAnalysis/flowSourceList")
    Call<ApiResponse<FlowItemListInfo>> getPoiAnalysisFlowSourceList(@Query("poiId") String poiId, @Query("searchType") int searchType);


    /**
     * Paged like the coupon and maiton trading distributions and parsed into the same
     * DetailPageListItem, but keyed by poiId instead of a deal or plan id.
     */
    @GET("/api/operationdata/poiAnalysis/tradingDistribution")
    Call<ApiResponse<DetailPageListItem>> getPoiAnalysisTradingDistribution(@Query("poiId") String poiId, @Query("searchType") int searchType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * Supplies the store choices, as CityDropDownData items, for the store analysis selector.
     */
    @GET("/api/operationdata/poiAnalysis/poiList")
    Call<ApiResponse<List<CityDropDownData>>> getPoiAnalysisPoiList();

    /**
     * Shares the KeyDataInfo result type with the coupon and maiton key-data calls; only the id
     * parameter and the path differ.
     */
    @GET("/api/operationdata/poiAnalysis/keyDataList")
    Call<ApiResponse<KeyDataInfo>> getPoiAnalysisKeyData(@Query("poiId") String poiId, @Query("searchType") int searchType);


    /**
     * 获取城市分组
     */
    @GET("/api/operationdata/poiAnalysis/cityList")
    Call<ApiResponse<StoreDropdownModel>> getStoreDropdownList();

    /**
     * 获取店铺列表
     */
    @GET("/api/operationdata/poiAnalysis/poiSummaryList")
    Call<ApiResponse<StoresModel>> getStoreSummaryList(@Query("cityId") int cityId, @Query("sortType") int sortType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Under the bizapi prefix rather than operationdata; returns stores as a list of CityPoi.
     */
    @GET("/bizapi/citypoilist")
    Call<ApiResponse<List<CityPoi>>> getCityPoiList();

    /**
     * Returns city categories as a list; no parameters are sent.
     */
    @GET("/bizapi/citycategorylist")
    Call<ApiResponse<List<CityCategory>>> getCityCategoryList();

    @GET("/bizapi/loccatelist/{poiId}")
    Call<ApiResponse<DistrictAndCategory>> getDistrictAndCategory(@Path("poiId") int dpPoiId);

    /**
     * Takes the same cityId and typeId query pair as getPromoteTop.
     */
    @GET("/bizapi/solutionandsuggest")
    Call<ApiResponse<SolutionSuggest>> getSolutionSuggest(@Query("cityId") int cityId, @Query("typeId") int typeId);

    /**
     * Same cityId and typeId query pair as getSolutionSuggest, parsed into PromoteTop.
     */
    @GET("/bizapi/hotandpromoterank")
    Call<ApiResponse<PromoteTop>> getPromoteTop(@Query("cityId") int cityId, @Query("typeId") int typeId);

    @GET("/bizapi/appdatacenter/{poiId}/{type}/{cityId}/{bAreaId}/{classId}/{categoryId}/{typeId}")
    Call<ApiResponse<NearPoi>> getNearPoi(@Path("poiId") int poiId, @Path("type") int type, @Path("cityId") int cityId, @Path("bAreaId") int bAreaId, @Path("classId") int classId, @Path("categoryId") int categoryId, @Path("typeId") int typeId);
}
