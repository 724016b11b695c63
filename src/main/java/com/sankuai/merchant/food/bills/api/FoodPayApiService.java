/*
 * Declares the HTTP GET endpoints behind the bill pages: a paged ticket list filtered by deal and
 * store ids, one ticket's detail, the deal and store lists for a business account, the last day's
 * profit, and a paged list of paid amounts for one ticket. Each method only builds a Call that the
 * caller must execute, and every body arrives wrapped in ApiResponse.
 */
package com.sankuai.merchant.food.bills.api;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.food.bills.data.PayListContainer;
import com.sankuai.merchant.food.bills.data.PoiWithDeal;
import com.sankuai.merchant.food.network.model.PaidAmount;
import com.sankuai.merchant.food.network.model.TicketDetail;
import com.sankuai.merchant.food.network.model.TodayProfitInfo;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.base.NoProGuard;

@NoProGuard
public interface FoodPayApiService {

    /**
     * offset and rownum go out unchanged as query values for paging; dealIds and poiIds are sent
     * as strings.
     */
    @GET("/financeecom/ticketlist")
    Call<ApiResponse<PayListContainer>> getPayList(@Query("offset") int offset, @Query("rownum") int rownum,
                                                   @Query("dealids") String dealIds, @Query("poiid") String poiIds);

    @GET("/financeecom/appticketdetail")
    Call<ApiResponse<TicketDetail>> getTicketDetail(@Query("ticketid") int ticketId);

    @GET("financeecom/dealidsbybizacctid")
    Call<ApiResponse<PoiWithDeal>> getPoiWithDeal(@Query("bizacctid") int bizAcctId, @Query("type") String type);

    @GET("/financeecom/todayprofit")
    Call<ApiResponse<TodayProfitInfo>> getLastDayProfitInfo(@Query("bizacctid") int bizacctid);

    /**
     * Pages the paid amounts of the ticket given by ticketid, using the same offset and rownum
     * pair as getPayList.
     */
    @GET("/financeecom/payedlist")
    Call<ApiResponse<PaidAmount>> getAmountPaid(@Query("ticketid") int ticketid, @Query("offset") int offset,
                                                @Query("rownum") int rownum);
}
