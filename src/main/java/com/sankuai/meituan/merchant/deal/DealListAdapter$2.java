/*
 * Network callback for deleting a deal; deleteDeal creates it, and deleteDeal is reached only from
 * the confirm dialog. onCreate asks the server to delete by product id. onLoadFinish re-enables
 * the delete button and then reads the integer result: 0 shows a success toast and runs the
 * listener given to the adapter's constructor, while 1 shows the message the server returned.
 */
package com.sankuai.meituan.merchant.deal;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.model.DeleteDealResult;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;

import retrofit.Call;

class DealListAdapter$2 implements BizCallback<DeleteDealResult> {
    final DealListAdapter adapter;
    final DealDetail detail;
    final DealListAdapter$ViewHolder holder;

    DealListAdapter$2(DealListAdapter adapter, DealDetail dealDetail, DealListAdapter$ViewHolder viewHolder) {
        this.adapter = adapter;
        this.detail = dealDetail;
        this.holder = viewHolder;
    }

    @Override
    public Call<ApiResponse<DeleteDealResult>> onCreate(MerchantApiService merchantApiService) {
        // Deletion is keyed by product id, while every other request in this adapter uses the deal
        // id.
        return merchantApiService.deleteDeal(detail.getProductId());
    }

    @Override
    public void onLoadFinish(ApiResponse<DeleteDealResult> deleteDealResultApiResponse) {
        //恢復點擊
        holder.mDealDelete.setClickable(true);

        // An unsuccessful reply, or any result other than 0 or 1, gives no feedback beyond the
        // button being clickable again.
        if (deleteDealResultApiResponse.isSuccess()) {
            final int result = deleteDealResultApiResponse.getData().getResult();
            if(result == 0){
                MTToast.create(adapter.context, adapter.context.getString(R.string.deal_delete_success)).show();
                // The listener runs only on result 0; a result of 1 leaves it untouched.
                adapter.listener.run();
            }
            if(result == 1){
                MTToast.create(adapter.context, deleteDealResultApiResponse.getData().getMsg()).show();
            }
        }

    }
}
