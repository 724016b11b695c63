package com.sankuai.merchant.business.main.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.merchant.business.deal.data.NeedPromise;
import com.sankuai.merchant.business.main.data.PromoteDealInfo;
import com.sankuai.merchant.business.verify.data.Bizlogin;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.List;

/**
 * The main screens' requests: whether the merchant still has to sign the promise letter before
 * managing deals, the start-up ads and the account's POI list.
 */
public interface MainApiService {

    /** 品团管理：获取是否需要承诺书 */
    @GET("/api/dealmanage/needpromise")
    Call<ApiResponse<NeedPromise>> needPromise();

    /** The start-up ads (splash promotions). */
    @GET("/bizapi/promotstart")
    Call<ApiResponse<List<PromoteDealInfo>>> getAppStartAds();

    /** The account's POIs by city. */
    @GET("/bizapi/poilist")
    Call<ApiResponse<Bizlogin>> getPoiList();
}
