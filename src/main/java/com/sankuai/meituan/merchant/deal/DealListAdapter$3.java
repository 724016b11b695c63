/*
 * Network callback behind the confirm button. It sends the parameter map that confirmDeal built
 * (dealid and filter "dealconfirm") to getDealInfo. On success it opens ApplyConfirmActivity with
 * the returned DealInfo under the "deal" extra. The confirm button is made clickable again before
 * the success check.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.Intent;

import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.meituan.merchant.network.BizCallback;
import com.sankuai.meituan.merchant.network.MerchantApiService;

import java.util.Map;

import retrofit.Call;

class DealListAdapter$3 implements BizCallback<DealInfo> {
    final DealListAdapter adapter;
    final Map map;
    final DealListAdapter$ViewHolder holder;

    DealListAdapter$3(DealListAdapter adapter, Map map, DealListAdapter$ViewHolder viewHolder) {
        this.adapter = adapter;
        this.map = map;
        this.holder = viewHolder;
    }

    @Override
    public Call<ApiResponse<DealInfo>> onCreate(MerchantApiService merchantApiService) {
        return merchantApiService.getDealInfo(map);
    }

    @Override
    public void onLoadFinish(ApiResponse<DealInfo> dealInfoApiResponse) {
        //恢復點擊
        holder.mDealConfirm.setClickable(true);

        if (dealInfoApiResponse.isSuccess()) {
            Intent intent = new Intent(adapter.context, ApplyConfirmActivity.class);
            intent.putExtra("deal", dealInfoApiResponse.getData());
            adapter.context.startActivity(intent);
        }
    }
}
