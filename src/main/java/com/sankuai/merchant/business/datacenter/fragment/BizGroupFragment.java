/*
 * Fills the shared business list with deal entries by overriding BaseBizFragment hooks. It
 * supplies a paged online request, an unpaged offline request, the item background and the click
 * action. A click logs a click_deal event and then opens DataCenterDetailActivity for that entry.
 * reloadData logs a view_rank event with the list size and rank.
 */
package com.sankuai.merchant.business.datacenter.fragment;

import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.datacenter.DataCenterDetailActivity;
import com.sankuai.merchant.business.datacenter.data.BizOfflineModel;
import com.sankuai.merchant.business.datacenter.data.BizOnlineModel;
import com.sankuai.merchant.business.datacenter.data.RecycleItemInfo;
import com.sankuai.merchant.business.main.MerchantApiProvider;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;

import java.util.HashMap;
import java.util.Map;

public class BizGroupFragment extends BaseBizFragment {
    public BizGroupFragment() {
    }

    @Override
    public void onItemClick(View v, RecycleItemInfo info) {
        openGroupDetail(v, info);
    }

    @Override
    public Call<ApiResponse<BizOnlineModel>> buildOnlineCall() {
        // Asks for the page given by getPageIndex, 20 items at a time, the same page size
        // BizBuyFragment uses.
        return MerchantApiProvider.getApiService().getGroupSummaryList(getPageIndex(), 20);
    }

    @Override
    public Call<ApiResponse<BizOfflineModel>> buildOfflineCall() {
        // Takes no paging arguments, unlike the online call.
        return MerchantApiProvider.getApiService().getOffGroupSummaryList();
    }

    @Override
    public int getItemBackgroundRes() {
        return R.mipmap.ic_coupon;
    }

    /**
     * Logs first and then starts the activity, so the event carries the item id and the position
     * from findItemPosition.
     */
    public void openGroupDetail(View v, RecycleItemInfo item) {
        Map<String, Object> mgeparam = new HashMap<>();
        mgeparam.put("deal", item.getId());
        mgeparam.put("pos", findItemPosition(item));
        AnalyticsReporter.logEvent(null, "deallistdatapage", mgeparam, "click_deal", null);
        // Passes the id as a string, the name and the number 1, and only that number differs from
        // BizBuyFragment's call, which passes 2.
        startActivity(DataCenterDetailActivity.getIntent(getActivity(), String.valueOf(item.getId()),
                item.getName(), 1));
    }

    @Override
    public void reloadData() {
        // Only logs the rank view and fetches nothing; skipped while the adapter is not yet made.
        if (mAdapter != null) {
            Map<String, Object> mgeparam = new HashMap<>();
            // Sends getItemCount as the total and getNextPosition as the rank under deal-prefixed
            // keys.
            mgeparam.put("deal_total_count", getItemCount());
            mgeparam.put("deal_list_rank", getNextPosition());
            AnalyticsReporter.logEvent(null, "deallistdatapage", mgeparam, "view_rank", null);
        }
    }
}
