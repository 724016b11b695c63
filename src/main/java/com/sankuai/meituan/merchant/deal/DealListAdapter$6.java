/*
 * Network callback for the back-online button: onCreate asks the server, by deal id, to put the
 * deal back online. onLoadFinish re-enables the button and reports the integer result as a toast.
 */
package com.sankuai.meituan.merchant.deal;

import com.sankuai.meituan.merchant.model.BackOnlineResult;
import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;

import retrofit.Call;

class DealListAdapter$6 implements BizCallback<BackOnlineResult> {
    final DealListAdapter adapter;
    final DealDetail detail;
    final DealListAdapter$ViewHolder holder;

    DealListAdapter$6(DealListAdapter adapter, DealDetail dealDetail, DealListAdapter$ViewHolder viewHolder) {
        this.adapter = adapter;
        this.detail = dealDetail;
        this.holder = viewHolder;
    }

    @Override
    public Call<ApiResponse<BackOnlineResult>> onCreate(MerchantApiService merchantApiService) {
        return merchantApiService.dealBackOnline(detail.getDealId());
    }

    @Override
    public void onLoadFinish(ApiResponse<BackOnlineResult> backOnlineResultApiResponse) {
        //恢復點擊
        holder.mDealBackOnline.setClickable(true);
        if (backOnlineResultApiResponse.isSuccess()) {
            int result = backOnlineResultApiResponse.getData().getResult();
            // Result 0 toasts that the application was passed to a salesperson and asks the user
            // to wait, and 1 toasts that the feature is coming soon. Other values, and
            // unsuccessful replies, show nothing.
            if(result == 0){
                MTToast.create(adapter.context, "您的申请已提交业务员 请耐心等待").show();
            }
            if(result == 1){
                MTToast.create(adapter.context, "该功能敬请期待...").show();
            }
        }
    }
}
