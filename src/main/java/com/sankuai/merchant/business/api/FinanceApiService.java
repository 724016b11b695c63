package com.sankuai.merchant.business.api;

import android.support.annotation.Keep;

import com.sankuai.meituan.merchant.model.BankNoticeInfo;
import com.sankuai.meituan.merchant.model.NextPay;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;
import com.sankuai.merchant.business.finance.data.NoticeBarPromotion;
import com.sankuai.merchant.food.network.model.FinancialOverviewInfo;
import com.sankuai.merchant.food.network.model.PaymentNoticeInfo;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

/**
 * The finance overview requests of the bills screens: the next payment dates, the money summary,
 * the bound bank cards and the payment notice.
 */
@Keep
public interface FinanceApiService {
    @GET("/bizapi/nextpay")
    Call<ApiResponse<List<NextPay>>> getNextPay();

    @GET("/bizapi/financesummary")
    Call<ApiResponse<FinancialOverviewInfo>> getFinancialOverviewInfo();

    @GET("/bizapi/bankcount")
    Call<ApiResponse<BankNoticeInfo>> getBankCount();

    @GET("/bizapi/paytype")
    Call<ApiResponse<PaymentNoticeInfo>> getPaymentNotice();

    /** The promotion notices of one notice bar type, shown on top of the finance pages. */
    @GET("/bizapi/promotstripe")
    Call<ApiResponse<List<NoticeBarPromotion>>> getPromoteDealInfo(@Query("type") String type);
}
